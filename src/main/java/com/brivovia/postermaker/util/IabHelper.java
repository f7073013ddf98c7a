/*
 * startSetup binds the billing service and stores it in mService only after isBillingSupported
 * answers 0. Every later call treats a non-null mService as meaning setup is done. Query and
 * consume post their binder calls to the main thread. The purchase flow keeps its request code,
 * SKU and listener until handleActivityResult takes them. mAsyncOperation allows one query,
 * purchase or consume at a time, and each path clears it before calling its listener. Every error
 * goes through failure, so a failed result never carries code 0.
 */
package com.brivovia.postermaker.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (version 3, one-time "inapp" products only).
 * Without a bound service that says billing is supported, every query, purchase and consume
 * reports a failed IabResult through its listener, so nothing is unlocked. Listeners run on the
 * main thread.
 */
public class IabHelper {
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Billing API v3 response codes: 0 is OK, 1 is user canceled, 3 is billing unavailable and 6
     * is a general error.
     */
    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    private static final int RESPONSE_ERROR = 6;

    private final Context mContext;
    /**
     * Kept as given. It is a placeholder here, and purchases are not checked against it: they
     * count only when the bound billing service returns them.
     */
    private final String mPublicKey;
    /**
     * Runnables posted here run later on the main thread, after the calling method has returned.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null only once the bound service has said billing is supported, until dispose or a
     * disconnect.
     */
    private IInAppBillingService mService;
    /**
     * Kept so that dispose can unbind the same connection that was bound.
     */
    private ServiceConnection mServiceConn;
    /**
     * Once true, startSetup fails at once and a late onServiceConnected is ignored.
     */
    private boolean mDisposed = false;
    /**
     * Name of the async operation under way, or null.
     */
    private String mAsyncOperation;

    /**
     * The pending purchase: set just before the buy screen starts, read and cleared by
     * handleActivityResult.
     */
    private int mPurchaseRequestCode;
    private String mPurchaseSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64EncodedPublicKey) {
        // getApplicationContext can return null on a context that is not fully attached, so the
        // given context is used instead.
        Context app = ctx.getApplicationContext();
        mContext = app != null ? app : ctx;
        mPublicKey = base64EncodedPublicKey;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        private static final long serialVersionUID = 1L;

        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Binds the billing service. With no service on the device the listener hears at once that
     * billing is unavailable; otherwise it hears once the service has answered isBillingSupported.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Checking for a matching service first means a device without the store fails here,
        // without a bind attempt.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (mDisposed || services == null || services.isEmpty()) {
            Log.d("pesan", "Billing service unavailable on device.");
            listener.onIabSetupFinished(failure(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
            return;
        }

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // If dispose ran before the connection arrived, the listener is never called.
                if (mDisposed) return;
                Log.d("pesan", "Billing service connected.");
                IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(failure(RESPONSE_BILLING_UNAVAILABLE,
                            "Billing service is not reachable."));
                    return;
                }
                int response;
                try {
                    response = service.isBillingSupported(API_VERSION, mContext.getPackageName(),
                            ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(failure(RESPONSE_ERROR,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                // A non-zero answer keeps its own code in the failure, for example 3 when billing
                // is unavailable for this account.
                if (response != RESPONSE_OK) {
                    listener.onIabSetupFinished(failure(response,
                            "Billing v3 not supported for in-app products."));
                    return;
                }
                // Only now do query, purchase and consume stop reporting "not set up".
                mService = service;
                listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d("pesan", "Billing service disconnected.");
                // The connection stays bound, so if the system reconnects, onServiceConnected
                // repeats the check and calls the setup listener again.
                mService = null;
            }
        };

        // Stored before binding so that dispose can unbind even while the connection is still
        // pending.
        mServiceConn = conn;
        boolean bound;
        try {
            bound = mContext.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // bindService throws SecurityException when the caller may not bind; that is treated
            // the same as a false return.
            bound = false;
        }
        if (!bound) {
            // Cleared so that dispose does not try to unbind a connection that was never bound.
            mServiceConn = null;
            listener.onIabSetupFinished(failure(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service could not be bound."));
        }
    }

    /**
     * Unbinds the billing service. Safe at any time; it never actually throws.
     */
    public void dispose() throws IabAsyncInProgressException {
        mDisposed = true;
        mService = null;
        if (mServiceConn != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                Log.d("pesan", "Billing service was not bound.");
            }
            mServiceConn = null;
        }
    }

    /**
     * Queries the owned in-app products and, if querySkuDetails, the details of moreItemSkus.
     * moreSubsSkus is ignored: the app sells no subscriptions. When billing is not set up the
     * listener hears a failure at once, with a null inventory.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // This check runs before the async flag is taken, so an early failure calls the listener
        // synchronously and does not block later operations.
        if (mService == null) {
            listener.onQueryInventoryFinished(notSetUp(), null);
            return;
        }
        // Throws to the caller, before anything is posted, when another operation is still under
        // way.
        flagStartAsync("queryInventory");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                Inventory inv = new Inventory();
                // Read again because a disconnect or dispose may have cleared mService between the
                // post and the run.
                IInAppBillingService service = mService;
                if (service == null) {
                    result = notSetUp();
                } else {
                    try {
                        result = queryPurchases(service, inv);
                        // Product details are fetched only when the owned-purchase query
                        // succeeded.
                        if (result.isSuccess() && querySkuDetails) {
                            result = querySkuDetails(service, moreItemSkus, inv);
                        }
                    } catch (RemoteException e) {
                        result = failure(RESPONSE_ERROR, "RemoteException while refreshing inventory.");
                    } catch (JSONException e) {
                        result = failure(RESPONSE_ERROR, "Bad JSON while refreshing inventory.");
                    }
                }
                // Cleared before the listener runs, so the listener may start the next operation.
                flagEndAsync();
                Log.d("pesan", "Inventory query finished: " + result);
                // A failure hands back null, even when some pages were already added to inv.
                listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : null);
            }
        });
    }

    private IabResult queryPurchases(IInAppBillingService service, Inventory inv)
            throws RemoteException, JSONException {
        // Results come in pages: each call passes the previous page's token, and a null or empty
        // token ends the loop, so two pages need exactly two calls.
        String continuationToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(),
                    ITEM_TYPE_INAPP, continuationToken);
            int response = getResponseCode(owned);
            if (response != RESPONSE_OK) {
                return failure(response, "Error querying owned items.");
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // A success code without the data list is still treated as an error.
            if (dataList == null) {
                return failure(RESPONSE_ERROR, "getPurchases() returned no INAPP_PURCHASE_DATA_LIST.");
            }
            for (String data : dataList) {
                // A JSON error in any entry aborts the whole query through the caller's
                // JSONException handler.
                inv.addPurchase(new Purchase(data));
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuationToken != null && continuationToken.length() > 0);
        return new IabResult(RESPONSE_OK, "Inventory refresh successful.");
    }

    private IabResult querySkuDetails(IInAppBillingService service, List<String> skus, Inventory inv)
            throws RemoteException, JSONException {
        // With no SKUs to look up, this succeeds without calling the service.
        if (skus == null || skus.isEmpty()) {
            return new IabResult(RESPONSE_OK, "Inventory refresh successful.");
        }
        Bundle query = new Bundle();
        // Bundle.putStringArrayList needs an ArrayList, so the list is copied into one.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(),
                ITEM_TYPE_INAPP, query);
        int response = getResponseCode(details);
        if (response != RESPONSE_OK) {
            return failure(response, "Error querying SKU details.");
        }
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (detailsList == null) {
            return failure(RESPONSE_ERROR, "getSkuDetails() returned no DETAILS_LIST.");
        }
        for (String json : detailsList) {
            inv.addSkuDetails(new SkuDetails(json));
        }
        return new IabResult(RESPONSE_OK, "Inventory refresh successful.");
    }

    /**
     * Starts the store's buy screen for sku. Its answer comes back through handleActivityResult,
     * which the activity must call from onActivityResult. Any failure before that reaches the
     * listener at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (mService == null) {
            listener.onIabPurchaseFinished(notSetUp(), null);
            return;
        }
        // The flag stays held while the buy screen is open and is released by handleActivityResult
        // or by the failure path below.
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(),
                    sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            Parcelable buyIntent = response == RESPONSE_OK
                    ? buyIntentBundle.getParcelable("BUY_INTENT") : null;
            if (response != RESPONSE_OK) {
                result = failure(response, "Unable to buy item.");
            } else if (!(buyIntent instanceof PendingIntent)) {
                result = failure(RESPONSE_ERROR, "getBuyIntent() returned no BUY_INTENT.");
            } else {
                // Stored before starting the screen so that handleActivityResult can match the
                // result to this request.
                mPurchaseRequestCode = requestCode;
                mPurchaseSku = sku;
                mPurchaseListener = listener;
                Log.d("pesan", "Launching buy intent for " + sku + ". Request code: " + requestCode);
                // An empty fill-in Intent with zero flags starts the store's PendingIntent
                // unchanged.
                act.startIntentSenderForResult(((PendingIntent) buyIntent).getIntentSender(),
                        requestCode, new Intent(), 0, 0, 0);
                // Returns with the async flag still held, so no other operation can start until
                // the result arrives.
                return;
            }
        } catch (IntentSender.SendIntentException e) {
            // The pending fields were already set, so they are cleared to keep
            // handleActivityResult from claiming a later result for this failed launch.
            mPurchaseListener = null;
            mPurchaseSku = null;
            result = failure(RESPONSE_ERROR, "Failed to send buy intent.");
        } catch (RemoteException e) {
            result = failure(RESPONSE_ERROR, "RemoteException while launching purchase flow.");
        }
        // Reached only on failure: the flag is freed and the listener hears with a null purchase.
        flagEndAsync();
        listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Finishes a purchase started by launchPurchaseFlow. Returns false when requestCode is not
     * that purchase's; otherwise tells its listener and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the activity handle its other request codes itself.
        if (mPurchaseListener == null || requestCode != mPurchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        String sku = mPurchaseSku;
        // Cleared before the listener runs, so the listener may start a new purchase.
        mPurchaseListener = null;
        mPurchaseSku = null;
        flagEndAsync();

        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            result = failure(RESPONSE_ERROR, "Null data in purchase result.");
        } else {
            // A null extras Bundle yields 6 through getResponseCode.
            int response = getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode != Activity.RESULT_OK) {
                // RESULT_CANCELED becomes code 1; any other result code keeps the service's code,
                // which failure turns into 6 if it was 0.
                result = failure(resultCode == Activity.RESULT_CANCELED
                        ? RESPONSE_USER_CANCELED : response, "Purchase not completed.");
            } else if (response != RESPONSE_OK) {
                result = failure(response, "Problem purchasing item.");
            } else if (purchaseData == null) {
                result = failure(RESPONSE_ERROR, "No INAPP_PURCHASE_DATA in purchase result.");
            } else {
                try {
                    Purchase p = new Purchase(purchaseData);
                    // A purchase of a different SKU than the one requested is reported as an
                    // error, and no purchase is passed on.
                    if (p.getSku().equals(sku)) {
                        purchase = p;
                        result = new IabResult(RESPONSE_OK, "Success");
                    } else {
                        result = failure(RESPONSE_ERROR, "Purchased " + p.getSku()
                                + " but asked for " + sku + ".");
                    }
                } catch (JSONException e) {
                    result = failure(RESPONSE_ERROR, "Bad INAPP_PURCHASE_DATA in purchase result.");
                }
            }
        }
        Log.d("pesan", "Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Consumes purchase so it can be bought again; the result reaches the listener on the main
     * thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        if (mService == null) {
            listener.onConsumeFinished(purchase, notSetUp());
            return;
        }
        flagStartAsync("consume");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                // Read again for the same reason as in the inventory query: the service may have
                // gone since the post.
                IInAppBillingService service = mService;
                if (service == null) {
                    result = notSetUp();
                } else if (purchase.getToken().length() == 0) {
                    result = failure(RESPONSE_ERROR, "Purchase has no token.");
                } else {
                    try {
                        int response = service.consumePurchase(API_VERSION,
                                mContext.getPackageName(), purchase.getToken());
                        result = response == RESPONSE_OK
                                ? new IabResult(RESPONSE_OK, "Successful consume of sku " + purchase.getSku())
                                : failure(response, "Error consuming sku " + purchase.getSku() + ".");
                    } catch (RemoteException e) {
                        result = failure(RESPONSE_ERROR, "RemoteException while consuming.");
                    }
                }
                // Freed before the listener so that a consume can be chained from it.
                flagEndAsync();
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // For example, calling consumeAsync while a purchase screen is open throws, naming both
        // operations.
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
    }

    private void flagEndAsync() {
        mAsyncOperation = null;
    }

    /**
     * RESPONSE_CODE of a service or purchase result, as Integer or Long; missing counts as error.
     */
    private static int getResponseCode(Bundle b) {
        // A missing Bundle or missing key falls through to 6; a Long code is narrowed to int.
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        if (o instanceof Integer) return ((Integer) o).intValue();
        if (o instanceof Long) return (int) ((Long) o).longValue();
        return RESPONSE_ERROR;
    }

    private static IabResult notSetUp() {
        return failure(RESPONSE_BILLING_UNAVAILABLE, "In-app billing is not set up.");
    }

    private static IabResult failure(int response, String message) {
        // Keeps a failure from reading as success: failure(0, "x") gives code 6 with the message
        // "x (response 6)".
        if (response == RESPONSE_OK) response = RESPONSE_ERROR;
        return new IabResult(response, message + " (response " + response + ")");
    }
}
