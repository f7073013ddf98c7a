/*
 * Shows a purchase screen for one premium content group, picked by an integer extra, and sells
 * either that group or an all-in-one bundle through the in-app billing helper. onCreate reads the
 * kind, fills in fixed texts, wires the two buy buttons and starts billing setup. When setup
 * reports back, and only while the activity is started, an inventory query swaps store prices into
 * the button labels. A finished purchase sets the matching static flags on iapvar, returns
 * RESULT_OK to the caller and closes the screen. onActivityResult must hand the billing result to
 * the helper so the purchase listener fires, and onDestroy disposes the helper and clears it.
 */
package com.brivovia.postermaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.util.IabHelper;
import com.brivovia.postermaker.util.IabResult;
import com.brivovia.postermaker.util.Inventory;
import com.brivovia.postermaker.util.Purchase;

import java.util.ArrayList;

/**
 * One screen instance sells one kind of content, fixed in onCreate, plus the bundle offered on
 * every kind.
 */
public class SalesActivity extends AppCompatActivity {

    //define all variable for IAP
    IabHelper mHelper;

    //defining variable layout
    TextView tvTitle=null, tvTitle2=null, tvDescription=null, tvBuy=null, tvBuyAll;
    /**
     * llBuy sells the single group chosen by kindSales; llBuyall always sells the bundle SKU.
     */
    LinearLayout llBuy=null, llBuyall=null;

    /**
     * Kind codes, as the label texts below show: 0 filters, 1 fonts, 2 stickers, 3 watermark, 4
     * logos, 5 overlays, 6 backgrounds. The value stays -1 when the intent has no extras.
     */
    int kindSales=-1;
    /**
     * Static, so it is shared by every instance. onStart sets it and onStop clears it, and the
     * setup callback checks it before querying inventory.
     */
    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);

        //set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //define layout variabel
        tvTitle=(TextView) findViewById(R.id.tv_title);
        tvTitle2=(TextView)findViewById(R.id.tv_title2);
        tvDescription=(TextView)findViewById(R.id.tv_descrip);
        tvBuy=(TextView)findViewById(R.id.tv_buy);
        tvBuyAll=(TextView)findViewById(R.id.tv_buyall);
        llBuy=(LinearLayout) findViewById(R.id.ll_buy);
        llBuyall=(LinearLayout) findViewById(R.id.ll_buyall);

        //Get the intent parameter
        if (savedInstanceState == null) {
            // Extras are read only on a fresh start; the saved-state branch below closes the
            // screen instead.
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                kindSales= -1;
            } else {
                // Bundle.getInt gives 0 when the key is absent, so extras that lack this key
                // select the filters kind.
                kindSales= extras.getInt("INT_I_NEED");
            }
        } else {
            // A screen recreated from saved state finishes at once. kindSales is still -1 here,
            // yet the rest of onCreate runs, including billing setup.
            finish();
        }
        Log.d("pesan","jenis="+kindSales);

        // The bundle button ignores kindSales and always buys the all-product SKU. It uses the
        // same request code 10001 and listener as the single-item button.
        llBuyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mHelper is created by checkInApp at the end of onCreate, so it is already
                    // assigned when a click is delivered.
                    mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.allproduct_v1", 10001,
                            mPurchaseFinishedListener,"mypurchasetoken");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("pesan","Clicked...");
                try {

                    // Maps kindSales to its SKU. Kind 4 and the default -1 match no branch, so a
                    // click only logs "Clicked...".
                    if(kindSales==0) {
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.filter_v1", 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    } else if (kindSales==1) {
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.font_v1", 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    } else if (kindSales==2) {
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.sticker_v2", 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    } else if (kindSales==3) {
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.watermark_v1", 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    } else if (kindSales==5) {
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.overlay_v1", 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    } else if (kindSales==6) {
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.brivovia.postermaker.background_v1", 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }

                } catch (IabHelper.IabAsyncInProgressException e) {
                    // Only the helper's busy-state exception is caught; the purchase is then
                    // skipped and only a log line remains.
                    Log.d("pesan", "Error launching purchase flow. Another async operation in progress.");
                }
            }
        });

        //set text
        if (kindSales==0) {
            String kata1 = "Unlock Premium Filters";
            String kata2 = "Over 20+ Professionally Designed Premium Filters";
            String kata3 = "Unlock Premium Filters";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        } else if (kindSales==1) {
            String kata1 = "Unlock Premium Fonts";
            String kata2 = "Over 20+ Professionally Premium Fonts";
            String kata3 = "Unlock Premium Fonts";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        } else if (kindSales==2) {
            String kata1 = "Unlock Premium Stickers";
            String kata2 = "Over 20+ Professionally Premium Stickers";
            String kata3 = "Unlock Premium Stickers";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        } else if (kindSales==3) {
            String kata1 = "Remove Watermark";
            String kata2 = "Remove watermark forever with this pack";
            String kata3 = "Remove Watermark";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        } else if (kindSales==4) {
            String kata1 = "Unlock Premium Logos";
            String kata2 = "Over 20+ Professionally Premium Logos";
            String kata3 = "Unlock Premium Logos";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        } else if (kindSales==5) {
            String kata1 = "Unlock Premium Overlays";
            String kata2 = "Over 20+ Professionally Premium Overlays";
            String kata3 = "Unlock Premium Overlays";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        } else if (kindSales==6) {
            String kata1 = "Unlock Premium Backgrounds";
            String kata2 = "Over 20+ Professionally Premium Backgrounds";
            String kata3 = "Unlock Premium Backgrounds";

            tvTitle.setText(kata1);
            tvTitle2.setText(kata1);
            tvDescription.setText(kata2);
            tvBuy.setText(kata3);
        }

        //check in-app billing
        checkInApp();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Marks the screen as visible, which allows the inventory query in checkInApp to run.
        active=true;
    }
    @Override
    public void onStop() {
        super.onStop();

        // Cleared here, so a setup callback that arrives after the screen is stopped skips the
        // query.
        active=false;
    }
    /**
     * Creates the billing helper from the public key kept in string resources and starts its
     * asynchronous setup. All later work happens in the setup callback: build the SKU list, then
     * query inventory with price details to relabel the buttons.
     */
    private void checkInApp() {
        String base64EncodedPublicKey = getString(R.string.base64_encoded);
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           // The outcome is only logged. The code after this
                                           // if/else runs whether setup succeeded or failed.
                                           if (!result.isSuccess()) {
                                               Log.d("pesan", "In-app Billing setup failed: " + result);
                                           } else {
                                               Log.d("pesan", "In-app Billing is set up OK ="+ result.getMessage());
                                           }
                                           Log.d("pesan", "Setup successful. Querying inventory.");
                                           //marker1: get SKU
                                           try {
                                               // All seven SKUs sold on this screen are listed, so
                                               // one query returns prices for the current kind and
                                               // for the bundle.
                                               ArrayList<String> skuList = new ArrayList<String>();
                                               skuList.add("com.brivovia.postermaker.filter_v1");
                                               skuList.add("com.brivovia.postermaker.font_v1");
                                               skuList.add("com.brivovia.postermaker.sticker_v2");
                                               skuList.add("com.brivovia.postermaker.watermark_v1");
                                               skuList.add("com.brivovia.postermaker.overlay_v1");
                                               skuList.add("com.brivovia.postermaker.background_v1");
                                               skuList.add("com.brivovia.postermaker.allproduct_v1");

                                               // Skips the query when onDestroy has already cleared
                                               // mHelper or the screen is not started. The labels
                                               // then keep the fixed texts from onCreate.
                                               if (mHelper != null&& active==true){
                                                   // The first argument asks for SKU details, which
                                                   // supply the prices. No subscription SKUs are
                                                   // queried.
                                                   mHelper.queryInventoryAsync(true, skuList,null,
                                                           new IabHelper.QueryInventoryFinishedListener() {
                                                               public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                                                                   // The helper is nulled in onDestroy, so a result
                                                                   // that arrives after destruction is dropped here.
                                                                   if (mHelper == null) return;
                                                                   // Is it a failure?
                                                                   if (result.isFailure()) {
                                                                       return;
                                                                   }
                                                                   // harga1 holds the price of the current kind's SKU
                                                                   // and harga2 the bundle price. kata and kataAll hold
                                                                   // the labels built from them; all stay empty when
                                                                   // details are missing.
                                                                   String harga1="";
                                                                   String harga2="";
                                                                   String kata="",kataAll="";

                                                                   // Picks the SKU for kindSales and builds its label.
                                                                   // For example, kind 0 with price "$1.99" gives
                                                                   // "Unlock Premium Filters for $1.99". Kind 4 and -1
                                                                   // have no branch, so kata stays empty.
                                                                   if(kindSales==0) {
                                                                       if(inv.hasDetails("com.brivovia.postermaker.filter_v1")){
                                                                           harga1 = inv.getSkuDetails("com.brivovia.postermaker.filter_v1").getPrice();
                                                                           kata = "Unlock Premium Filters" + " for "+harga1;
                                                                       }

                                                                   } else if (kindSales==1) {
                                                                       if(inv.hasDetails("com.brivovia.postermaker.font_v1")){
                                                                           harga1 = inv.getSkuDetails("com.brivovia.postermaker.font_v1").getPrice();
                                                                           kata = "Unlock Premium Fonts" + " for "+harga1;
                                                                       }
                                                                   } else if (kindSales==2) {
                                                                       if(inv.hasDetails("com.brivovia.postermaker.sticker_v2")){
                                                                           harga1 = inv.getSkuDetails("com.brivovia.postermaker.sticker_v2").getPrice();
                                                                           kata = "Unlock Premium Stickers" + " for "+harga1;
                                                                       }
                                                                   } else if (kindSales==3) {
                                                                       if(inv.hasDetails("com.brivovia.postermaker.watermark_v1")){
                                                                           harga1 = inv.getSkuDetails("com.brivovia.postermaker.watermark_v1").getPrice();
                                                                           kata = "Remove Watermark"+ " for "+harga1;
                                                                       }
                                                                   } else if (kindSales==5) {
                                                                       if(inv.hasDetails("com.brivovia.postermaker.overlay_v1")){
                                                                           harga1 = inv.getSkuDetails("com.brivovia.postermaker.overlay_v1").getPrice();
                                                                           kata = "Unlock Premium Overlays" + " for "+harga1;
                                                                       }
                                                                   } else if (kindSales==6) {
                                                                       if(inv.hasDetails("com.brivovia.postermaker.background_v1")){
                                                                           harga1 = inv.getSkuDetails("com.brivovia.postermaker.background_v1").getPrice();
                                                                           kata = "Unlock Premium Backgrounds" + " for "+harga1;
                                                                       }
                                                                   }
                                                                   // The bundle price is looked up for every kind,
                                                                   // independent of the branch above.
                                                                   if(inv.hasDetails("com.brivovia.postermaker.allproduct_v1")){
                                                                       harga2 = inv.getSkuDetails("com.brivovia.postermaker.allproduct_v1").getPrice();
                                                                       kataAll= "Unlock All Feature" + " for " + harga2;
                                                                   }

                                                                   // An empty label, from a missing SKU or an unmapped
                                                                   // kind, leaves the onCreate text in place.
                                                                   if (kata.length()> 1){
                                                                       tvBuy.setText(kata);
                                                                   }
                                                                   // The test is on the bundle price rather than the
                                                                   // label. kataAll is set whenever harga2 is, so both
                                                                   // tests agree.
                                                                   if (harga2.length() > 1){
                                                                       tvBuyAll.setText(kataAll);
                                                                   }

                                                                   // Logs how many entries the inventory's SKU map
                                                                   // holds, read straight from its field.
                                                                   Log.d("pesan",
                                                                           "sudah cek semua pur="
                                                                                   + inv.mSkuMap.size());
                                                               } });
                                               }
                                               } catch (IabHelper.IabAsyncInProgressException
                                                       e) {
                                               }
                                       }
                                   });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection. If the helper is busy the exception is only printed.
        if (mHelper != null) try {
            mHelper.dispose();
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
        // Clearing the reference makes any late setup, inventory or purchase callback return at
        // its mHelper null check.
        mHelper = null;
    }
    /**
     * Runs when a purchase started by either button ends. It flags the bought content in iapvar's
     * static fields, then closes the screen with RESULT_OK.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener=new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("pesan","Sebelum Keluarrrrrrrrr");
            // After onDestroy the helper is null and the result is ignored.
            if (mHelper == null) return;
            // A failed purchase returns without setting a result or finishing, so the user stays
            // on this screen.
            if (result.isFailure()) {
                return;
            }
            else if (purchase.getSku().equals("com.brivovia.postermaker.filter_v1")) {
                Log.d("pesan","bayar=com.brivovia.postermaker.filter_v1");
                iapvar.filter_v1=true;
            }
            if (purchase.getSku().equals("com.brivovia.postermaker.font_v1")) {
                Log.d("pesan","bayar=com.brivovia.postermaker.font_v1");
                iapvar.font_v1=true;
            }

            if (purchase.getSku().equals("com.brivovia.postermaker.sticker_v2")) {
                Log.d("pesan","bayar=com.brivovia.postermaker.sticker_v2");
                // The sticker_v2 SKU sets the field named sticker_v1, as the bundle branch also
                // does.
                iapvar.sticker_v1=true;
            }

            if (purchase.getSku().equals("com.brivovia.postermaker.watermark_v1")) {
                Log.d("pesan","bayar=com.brivovia.postermaker.watermark_v1");
                iapvar.watermark_v1=true;
            }
            if (purchase.getSku().equals("com.brivovia.postermaker.overlay_v1")) {
                Log.d("pesan","bayar=com.brivovia.postermaker.overlay_v1");
                iapvar.overlay_v1=true;
            }
            if (purchase.getSku().equals("com.brivovia.postermaker.background_v1")) {
                Log.d("pesan","bayar=com.brivovia.postermaker.background_v1");
                iapvar.bacground_v1=true;
            }
            // The bundle turns on every single-item flag and its own flag, so code reading any one
            // flag treats the bundle as that item.
            if (purchase.getSku().equals("com.brivovia.postermaker.allproduct_v1")) {
                iapvar.filter_v1=true;
                iapvar.font_v1=true;
                iapvar.sticker_v1=true;
                iapvar.watermark_v1=true;
                iapvar.overlay_v1=true;
                iapvar.bacground_v1=true;
                iapvar.allproduct_v1=true;
                Log.d("pesan","bayar=com.brivovia.postermaker.allproduct_v1");
            }

            Log.d("pesan","Keluarrrrrrrrr");
            // The result carries no extras. The caller learns only RESULT_OK and must read iapvar
            // to see what was bought.
            Intent returnIntent = new Intent();

            // Finishing here returns the caller to its screen right after any successful purchase,
            // whichever SKU it was.
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The billing flow returns through this method, since the helper starts the store screen
        // for a result with request code 10001.
        Log.d("pesan","onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling IAB results. If it's not handled, then pass on the Activity result to the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Results the helper does not claim go to the default handling. mHelper must be
            // non-null here, or this method throws.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("pesan","onActivityResult handled by IABUtil.");
        }
    }
}
