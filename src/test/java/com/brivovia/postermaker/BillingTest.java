/*
 * Drives the sales, home and folder screens and checks the static iapvar purchase flags and the
 * texts these screens show. A test either binds no billing service or first calls bindStore, which
 * answers the app's bind intent with an in-process stub. The screens then ask the stub for owned
 * purchases and SKU prices. A purchase is completed by handing the sales activity the result a
 * store would return. The flags are static and outlive a single test, so every test starts from
 * Ui.unpaid and reads them only after settling.
 */
package com.brivovia.postermaker;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.brivovia.postermaker.holder.ViewHolder1;
import com.brivovia.postermaker.iap.iapvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Billing as the app's screens use it: unpaid with no Play Store, and paid through a billing
 * service that only these tests bind.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void resetFlags() {
        Ui.unpaid();
    }

    @Test
    public void unpaidSalesScreenKeepsTextsAndBuyUnlocksNothing() {
        // With kind 3 the screen titles itself Remove Watermark, and with no store bound no price
        // is appended to either button (compare the $1.99 suffix below).
        SalesActivity sales = openSales(3);
        assertEquals("Remove Watermark", text(sales, R.id.tv_title));
        assertEquals("Remove Watermark", text(sales, R.id.tv_buy));
        assertEquals("Unlock All Feature", text(sales, R.id.tv_buyall));

        // With no billing service bound the click must set no flag, must not finish the screen and
        // must start no buy intent.
        sales.findViewById(R.id.ll_buy).performClick();
        Ui.settle(200);
        assertNoFlags();
        assertFalse(sales.isFinishing());
        assertEquals(null, shadowOf(sales).getLastIntentSenderRequest());
    }

    @Test
    public void homeCheckSetsOnlyTheOwnedSkusFlag() {
        // Only the sticker SKU is owned and the price is null, so SKU details come back empty and
        // only the purchase list matters.
        bindStore(new String[]{iapvar.STICKER_SKU}, null);
        Robolectric.setupActivity(MainActivity.class);
        Ui.settle(300);
        assertTrue(iapvar.sticker_v1);
        assertFalse(iapvar.filter_v1 || iapvar.font_v1 || iapvar.watermark_v1
                || iapvar.overlay_v1 || iapvar.bacground_v1 || iapvar.allproduct_v1);
    }

    @Test
    public void homeCheckOfAllProductsSetsEveryFlag() {
        // Owning the bundle SKU alone is expected to raise all seven flags, not only
        // allproduct_v1.
        bindStore(new String[]{iapvar.ALLPRODUCT_SKU}, null);
        Robolectric.setupActivity(MainActivity.class);
        Ui.settle(300);
        assertTrue(iapvar.filter_v1 && iapvar.font_v1 && iapvar.sticker_v1 && iapvar.watermark_v1
                && iapvar.overlay_v1 && iapvar.bacground_v1 && iapvar.allproduct_v1);

        // the folder screen's own check finds the bundle and its grid drops the locks
        Ui.unpaid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        // The folder screen is built while the same stub is still bound, so its own purchase check
        // sees the same owned list.
        RecyclerView grid = (RecyclerView) Robolectric.buildActivity(Main2Activity.class,
                intent.putExtra("STRING_I_NEED", "Texture/Blue")).setup().get().findViewById(R.id.recycler_custom);
        Ui.settle(300);
        // Scrolling to the last of the folder's 14 items gets position 12 laid out, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        grid.scrollToPosition(13);
        Ui.settle(100);
        // Position 12 is the first locked image for an unpaid user (see HomeTest), so an invisible
        // lock here shows the bundle unlocked it.
        assertEquals(View.INVISIBLE, ((ViewHolder1) grid.findViewHolderForAdapterPosition(12)).lock.getVisibility());
    }

    @Test
    public void salesScreenShowsThePriceTheStoreAnswered() {
        // Nothing is owned and every SKU gets the same price, so both buttons carry the same
        // suffix.
        bindStore(new String[0], "$1.99");
        SalesActivity sales = openSales(0);
        assertEquals("Unlock Premium Filters for $1.99", text(sales, R.id.tv_buy));
        assertEquals("Unlock All Feature for $1.99", text(sales, R.id.tv_buyall));
        assertNoFlags();
    }

    @Test
    public void completedPurchaseSetsFlagAndFinishesOk() {
        bindStore(new String[0], "$1.99");
        SalesActivity sales = openSales(2);
        // With a store bound, kind 2's buy click launches the PendingIntent from getBuyIntent for
        // a result; the shadow records the request instead of running it.
        sales.findViewById(R.id.ll_buy).performClick();
        ShadowActivity.IntentSenderRequest buy = shadowOf(sales).getLastIntentSenderRequest();
        assertNotNull(buy);
        // Nothing is granted until the result comes back.
        assertNoFlags();

        // Builds the result a store returns on success: response code 0 plus the purchase JSON. It
        // is replayed with the recorded request code so the activity matches it to its own
        // request.
        Intent data = new Intent();
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", purchaseJson(iapvar.STICKER_SKU));
        shadowOf(sales).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, data);

        // The sticker flag comes from the SKU in the result data, and the screen then finishes
        // with RESULT_OK.
        assertTrue(iapvar.sticker_v1);
        assertFalse(iapvar.filter_v1 || iapvar.allproduct_v1);
        assertTrue(sales.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sales).getResultCode());
    }

    /**
     * Opens the sales screen for one kind, passed as the INT_I_NEED extra, runs it through
     * Robolectric's create-to-resume setup, and settles before the caller reads its views.
     */
    private static SalesActivity openSales(int kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesActivity.class);
        intent.putExtra("INT_I_NEED", kind);
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class, intent).setup().get();
        Ui.settle(300);
        return sales;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertNoFlags() {
        // Lists all seven flags; a new flag must be added here, or a test could pass with that
        // flag set.
        assertFalse(iapvar.filter_v1 || iapvar.font_v1 || iapvar.sticker_v1 || iapvar.watermark_v1
                || iapvar.overlay_v1 || iapvar.bacground_v1 || iapvar.allproduct_v1);
    }

    private static String purchaseJson(String sku) {
        // Minimal purchase record: a productId plus a token built from it. The stub's purchase
        // list and the simulated buy result share this shape.
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}";
    }

    /**
     * Installs a Play Store billing service, found and bound the way IabHelper looks for it, that
     * says the given SKUs are paid for and answers every asked SKU's details with price (no
     * details when price is null).
     */
    private static void bindStore(final String[] owned, final String price) {
        final Application app = RuntimeEnvironment.getApplication();
        IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // 0 means supported; any request other than version 3 of the inapp type gets 3.
                return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                // With a null price the list stays empty, but the response code is still 0.
                ArrayList<String> details = new ArrayList<String>();
                if (price != null) {
                    // Every SKU asked for gets the same price, so prices can't tell SKUs apart in
                    // these tests.
                    for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                        details.add("{\"productId\":\"" + sku + "\",\"price\":\"" + price + "\"}");
                    }
                }
                Bundle answer = ok();
                answer.putStringArrayList("DETAILS_LIST", details);
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) {
                Bundle answer = ok();
                // The PendingIntent wraps a marker intent carrying the requested SKU; tests read
                // the request back from the shadow rather than firing it.
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0,
                        new Intent("test.BUY").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type,
                                       String continuationToken) {
                ArrayList<String> data = new ArrayList<String>();
                // Each owned SKU becomes one purchase entry, and no continuation token is set, so
                // the whole list comes in one call.
                for (String sku : owned) {
                    data.add(purchaseJson(sku));
                }
                Bundle answer = ok();
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                return answer;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                // Consumption reports success for every token.
                return 0;
            }

            // Every reply Bundle starts from response code 0, the billing API's OK code.
            private Bundle ok() {
                Bundle b = new Bundle();
                b.putInt("RESPONSE_CODE", 0);
                return b;
            }
        };

        // The action and the Play Store package must match the app's bind intent, or neither the
        // resolve entry nor the bound service below is found.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        ComponentName name = new ComponentName("com.android.vending", "test.BillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = name.getPackageName();
        info.serviceInfo.name = name.getClassName();
        // First makes the intent resolve to a service so a lookup finds one, then makes
        // bindService on that intent connect to the stub under the given component name.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, store);
    }
}
