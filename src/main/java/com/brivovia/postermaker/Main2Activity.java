/*
 * Lets the user pick a background picture and hands it to CropActivity as a URI string. The
 * picture can come from a bundled asset folder shown in a RecyclerView grid or from the system
 * gallery picker. The grid has two levels kept in Tingkat: level 1 lists the subfolders of the
 * "Texture" asset folder, and level 2 lists one folder's files. On level 2, items from position 6
 * on are gated by the static iapvar purchase flags, a review prompt value held on LogoApplication,
 * and a SharedPreferences flag. At start-up, Remote Config may overwrite the prompt value, and an
 * asynchronous IabHelper inventory query sets the purchase flags, then shows a banner ad and
 * refreshes the grid.
 */
package com.brivovia.postermaker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.brivovia.postermaker.adapter.ComplexRecyclerViewAdapter;
import com.brivovia.postermaker.application.LogoApplication;
import com.brivovia.postermaker.custom.RecyclerItemClickListener;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.ImageItem;
import com.brivovia.postermaker.model.ImageItem2;
import com.brivovia.postermaker.util.IabHelper;
import com.brivovia.postermaker.util.IabResult;
import com.brivovia.postermaker.util.Inventory;
import com.brivovia.postermaker.util.Purchase;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that fills one shared list and adapter with whichever grid level is showing; every tap
 * is resolved against customList, which the two list builders clear and refill.
 */
public class Main2Activity extends AppCompatActivity {


    /**
     * The one grid view; each list builder installs a new GridLayoutManager on it before refilling
     * the list.
     */
    private RecyclerView customRecyclerView;
    /**
     * Adapter over customList, created once in onCreate and refreshed with notifyDataSetChanged
     * after each refill or purchase update.
     */
    private ComplexRecyclerViewAdapter customAdapter;
    /**
     * Backing list shared with the adapter. Index 0 always holds the "image" header string, so a
     * file listed at index k sits at position k + 1.
     */
    private ArrayList<Object> customList = new ArrayList<>();


    /**
     * tvGallery opens the system image picker; onCreate makes it invisible after wiring it. tvBack
     * is never assigned here.
     */
    TextView tvGallery, tvBack;
    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    int SELECT_IMAGE = 11;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



          // Checked separately from the gallery case, so a purchase result never starts the crop
          // screen.
          if (requestCode == 10001 && resultCode == RESULT_OK){
              customAdapter.notifyDataSetChanged();
          }
        if ((requestCode == SELECT_IMAGE) && (resultCode == RESULT_OK))
        {

            if (data != null) {
                String imageUri;
                Log.d("pesan", "isi=" + data.getData());

                 // The picked image is passed as a URI string, not as a file path or bitmap.
                 imageUri =data.getData().toString();
                Intent i = new Intent(this, CropActivity.class);
                i.putExtra("STRING_I_NEED", imageUri);
                startActivity(i);

            }
        }
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so it is shared by every instance of this activity. onStart sets it and onStop
     * clears it; checkInApp only queries the inventory while it is true.
     */
    static boolean active= false;
    /**
     * Sets up crash reporting, analytics and Remote Config, then wires the gallery button and the
     * grid tap handler. It then builds level 2 for the folder named by the intent or saved state,
     * checks the storage permission, and starts billing setup. The Remote Config fetch and the
     * billing setup both finish later, through callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_main);
        // Full-screen mode is applied after setContentView, so the window hides the status bar for
        // this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initialize Firebase Remote Config.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Define Firebase Remote Config Settings.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();

        // Apply config settings.
        mFirebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);

        // Fetch remote config.

        long cacheExpiration = 5;

        // prefs stays as a field because the review dialog's OK handler writes back to the same
        // file.
        prefs = getSharedPreferences("com.brivovia.postermaker", MODE_PRIVATE);
        // show is read before the fetch starts, so the completion callback below sees the value
        // stored at launch. A stored 1 means the user already accepted the review prompt.
        show = prefs.getInt("com.brivovia.postermaker.prompt", 0); //0 is the default value

        // The cacheExpiration argument is in seconds, so values cached for up to 5 seconds are
        // reused instead of fetched again.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();

                            // Remote Config only sets the prompt value while the user has not
                            // accepted the review. After OK (show stored as 1), later launches
                            // leave the application's prompt value alone.
                            if(show==0) {
                                ((LogoApplication) getApplication()).setShowingPromt((mFirebaseRemoteConfig.getDouble("ReviewPrompt_HomeScreen")));
                                Log.d("pesan", "showing=" + ((LogoApplication) getApplication()).getShowingPromt());
                            }

                        }
                    }
                });

        tvGallery = (TextView) findViewById(R.id.iv_gallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                // Goes through a chooser so the user can pick any app that returns an image; the
                // result arrives in onActivityResult as SELECT_IMAGE.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGE);
            }
        });


        customRecyclerView = (RecyclerView) findViewById(R.id.recycler_custom);

        // The adapter holds customList itself, so later clear and add calls on the list take
        // effect after notifyDataSetChanged.
        customAdapter = new ComplexRecyclerViewAdapter(this, customList);
        customRecyclerView.setItemAnimator(new DefaultItemAnimator());
        customRecyclerView.setAdapter(customAdapter);


        // One tap handler serves both levels and branches on Tingkat, which the two list builders
        // do not set themselves. Position 0 always goes back to the folder list at level 1. At
        // level 2, positions below 6 open the crop screen for free. From position 6 on, the screen
        // depends on the background purchase and the prompt value.
        customRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, customRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // An empty list means neither builder has run, so a tap has nothing to
                        // resolve.
                        if (customList == null || customList.size() <= 0) {
                            return;
                        }

                        // At level 2, position 0 switches to level 1. The level 1 branch below
                        // then ignores it because position is 0, so one tap only goes back one
                        // level.
                        if (position == 0) {
                            getSampleArrayList();
                            Tingkat=1;
                        }
                        Log.d("pesan", "pos=");
                        // At level 1 a tap on a folder shows that folder's images at level 2.
                        if (Tingkat ==1){
                            if(position!=0) {
                                Tingkat =2;
                                getSampleArrayList3("Texture/" + ((ImageItem2) customList.get(position)).getTitle());
                            }
                        }else if (Tingkat ==2){
                            if(position>0) {
                                // Positions from 6 on are locked unless the background product is
                                // owned. With the header at position 0, the first five files (k =
                                // 0..4) are always free. For example, position 6 is the file at k
                                // = 5.
                                if (position >= 6 && (iapvar.bacground_v1 == false)) {

                                        // A prompt value of 0 unlocks positions 6 to 11 without
                                        // payment. This is the state after Remote Config sets 0 or
                                        // after the user accepts the review dialog.
                                        if(position>=6 && position<12 && ((LogoApplication) getApplicationContext()).getShowingPromt()==0) {
                                            if (customList.get(position)instanceof  ImageItem) {
                                                String url = "file:///android_asset/" + ((ImageItem) customList.get(position)).getImage();
                                                Intent i = new Intent(Main2Activity.this, CropActivity.class);
                                                i.putExtra("STRING_I_NEED", url);
                                                startActivity(i);
                                            }

                                        }else  if(position>=6 && position<12 && ((LogoApplication) getApplicationContext()).getShowingPromt()==1) {
                                            // With a prompt value of 1, tapping positions 6 to 11
                                            // asks for a review instead of opening the image.
                                            // Cancel only closes the dialog, and the item stays
                                            // locked.
                                            final AlertDialog alertDialog = new AlertDialog.Builder(Main2Activity.this).create();
                                            alertDialog.setTitle("Leave us a feedback");
                                            alertDialog.setMessage("Leave us a 5 stars review to unlock more bacground. We promised to make the app even better with each update");

                                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            final String appPackageName = getPackageName();
                                                            Log.d("pesan", "test=" + appPackageName);
                                                            try {
                                                                // Tries the Play Store app's market: scheme first.
                                                                // If no activity can handle it,
                                                                // ActivityNotFoundException is caught and the same
                                                                // listing opens over https in a browser.
                                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                            } catch (ActivityNotFoundException anfe) {
                                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                            }
                                                            // Storing 1 stops Remote Config from restoring the
                                                            // prompt on later launches, and setting 0.0 unlocks
                                                            // positions 6 to 11 right away in this session.
                                                            prefs.edit().putInt("com.brivovia.postermaker.prompt", 1).apply();
                                                            ((LogoApplication) getApplication()).setShowingPromt(0.0);
                                                        }
                                                    });

                                            // The button colours are set in onShow because
                                            // getButton only returns the buttons once the dialog
                                            // is shown.
                                            alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                                @Override
                                                public void onShow(DialogInterface arg0) {
                                                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                                                }
                                            });

                                            alertDialog.show();


                                        }else  {
                                            // Reached for any locked position from 12 on, and for
                                            // positions 6 to 11 when the prompt value is neither 0
                                            // nor 1. For example, position 14 without the
                                            // background purchase lands here.
                                            Intent i = new Intent(Main2Activity.this, SalesActivity.class);


                                            // Started for result with code 10001, so
                                            // onActivityResult redraws the grid when the sales
                                            // screen returns RESULT_OK.
                                            i.putExtra("INT_I_NEED", 6);
                                            startActivityForResult(i, 10001);
                                        }
                                }else{
                                    if (customList.get(position)instanceof  ImageItem) {
                                        String url = "file:///android_asset/" + ((ImageItem) customList.get(position)).getImage();
                                        Intent i = new Intent(Main2Activity.this, CropActivity.class);
                                        i.putExtra("STRING_I_NEED", url);
                                        startActivity(i);
                                    }
                                }
                            }
                        }


                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // The asset folder to list comes from the launching intent, or on recreation the folder
        // last shown; with no extras it stays null and only the header is shown.
        String newString = "";
        // A saved state takes priority over the intent, so after recreation the last level 2
        // folder reappears even if the intent named another.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                newString= null;
            } else {
                newString= extras.getString("STRING_I_NEED");
            }
        } else {
            newString = savedInstanceState.getString("STRING_I_NEED");
        }
        // Start-up always lands at level 2. The gallery button is hidden here and stays hidden,
        // because nothing shown makes it visible again.
        Tingkat =2;
        tvGallery.setVisibility(View.INVISIBLE);
        getSampleArrayList3(newString);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 5000);

        // Only WRITE_EXTERNAL_STORAGE is requested, with request code 1. The permission check does
        // not block the rest of the setup.
        if(isStoragePermissionGranted()) {
            Log.d("pesan", "mulai=");
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }

        // Billing setup runs last, after the adapter exists, because the inventory callback ends
        // by refreshing it.
        checkInApp();
    }

    /**
     * Set in onCreate and used later by the review dialog's OK handler.
     */
    SharedPreferences prefs ;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Copy of the stored review prompt flag, read once in onCreate before the Remote Config fetch.
     */
    private int show =0;

    /**
     * Grid level: 1 shows the Texture subfolders and 2 shows one folder's files. The tap handler
     * changes it, and onCreate forces it to 2.
     */
    int Tingkat =1;
    /**
     * Last folder passed to getSampleArrayList3. getSampleArrayList leaves it unchanged, so after
     * going back to level 1 it still names the previous level 2 folder.
     */
    String folderPath;

    /**
     * Saves folderPath under the same key the intent uses. onCreate can then read either source
     * the same way when it rebuilds level 2.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("STRING_I_NEED", folderPath);
    }

    /**
     * Billing helper created in checkInApp and cleared in onDestroy. The inventory callback uses
     * the null value to tell that the activity is gone.
     */
    IabHelper mHelper;

    /**
     * Disposes the billing helper and then sets the field to null even if dispose throws. Any late
     * inventory callback then returns at its null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null)
        {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        mHelper = null;
    }

    /**
     * Only redraws the grid; the list contents are unchanged, so new purchase flags show up
     * through the adapter.
     */
    private void updateUI() {
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the activity as visible for checkInApp's inventory query guard.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }


    /**
     * Clears the visibility flag, so a billing setup that finishes after this point skips the
     * inventory query.
     */
    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }
    /**
     * Creates the billing helper and starts setup asynchronously. The setup callback always
     * continues to the inventory query, whatever the setup result. The query reports to
     * mGotInventoryListener, which sets the purchase flags.
     */
    private void checkInApp() {
        // The app-specific public key from the Google Play developer console.
        String base64EncodedPublicKey = getString(R.string.base64_encoded);

        // The key comes from a string resource, so it is not written out in this class.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    Log.d("pesan", "In-app Billing setup failed ");
                }else{

                    Log.d("pesan", "In-app Billing is set up OK ");
                }

                Log.d("pesan", "Setup successful. Querying inventory.");
                try {
                    // The list holds seven product IDs. The one for stickers is "sticker_v2",
                    // while the flag it sets below is iapvar.sticker_v1.
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add("com.brivovia.postermaker.watermark_v1");
                    skuList.add("com.brivovia.postermaker.overlay_v1");
                    skuList.add("com.brivovia.postermaker.filter_v1");
                    skuList.add("com.brivovia.postermaker.sticker_v2");
                    skuList.add("com.brivovia.postermaker.background_v1");
                    skuList.add("com.brivovia.postermaker.font_v1");
                    skuList.add("com.brivovia.postermaker.allproduct_v1");
                    // Query only while the helper is alive and the activity is visible.
                    if (mHelper != null && active == true) {
                        // The argument true asks for product details as well as owned purchases;
                        // the inventory arrives in mGotInventoryListener.
                        mHelper.queryInventoryAsync(true, skuList,null,mGotInventoryListener);

                    }
                } catch (IabHelper.IabAsyncInProgressException e) {
                }

            }
        });
    }

    /**
     * Turns the queried inventory into the static iapvar flags, then shows a banner unless the
     * bundle is owned and redraws the grid. Flags are only ever set to true here, never cleared. A
     * failed query leaves the flags as they were and skips the banner and the refresh.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv)
        {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null)
            {
                // The helper is null once onDestroy has run, so the callback stops before touching
                // views.
                return;
            }
            if (result.isFailure()) {
                // a failed query unlocks nothing
            }
            else {

                // Each product checked here sets only its own flag.
                if (inv.hasPurchase("com.brivovia.postermaker.watermark_v1")) {
                    Log.d("pesan", "bayar=com.brivovia.postermaker.watermark_v1");
                    iapvar.watermark_v1  = true;
                }
                if (inv.hasPurchase("com.brivovia.postermaker.overlay_v1")) {
                    Log.d("pesan", "bayar=com.brivovia.postermaker.overlay_v1");
                    iapvar.overlay_v1   = true;
                }
                if (inv.hasPurchase("com.brivovia.postermaker.filter_v1")) {
                    Log.d("pesan", "bayar=com.brivovia.postermaker.filter_v1");
                    iapvar.filter_v1   = true;
                }
                if (inv.hasPurchase("com.brivovia.postermaker.background_v1")) {
                    Log.d("pesan", "bayar="+iapvar.bacground_v1);
                    iapvar.bacground_v1   = true;
                }
                if (inv.hasPurchase("com.brivovia.postermaker.sticker_v2")) {
                    Log.d("pesan", "bayar="+iapvar.sticker_v1 );
                    iapvar.sticker_v1   = true;
                }
                if (inv.hasPurchase("com.brivovia.postermaker.font_v1")) {
                    Log.d("pesan", "bayar=com.brivovia.postermaker.font_v1");
                    iapvar.font_v1    = true;
                }
                // The bundle purchase sets every flag, including bacground_v1, which unlocks grid
                // positions from 6 on.
                if (inv.hasPurchase("com.brivovia.postermaker.allproduct_v1")) {
                    iapvar.watermark_v1   = true;
                    iapvar.overlay_v1  = true;
                    iapvar.filter_v1  = true;
                    iapvar.allproduct_v1   = true;
                    iapvar.sticker_v1    = true;
                    iapvar.bacground_v1 = true;
                    iapvar.font_v1    = true;
                    Log.d("pesan", "bayar=com.brivovia.postermaker.allproduct_v1");
                }


                // Logs the number of owned purchases and, from the helper's internal map, the
                // number of product details loaded.
                Log.d("pesan", "sudah cek semua pur=" + inv.getAllPurchases().size());
                Log.d("pesan", "sudah cek semua det=" + inv.mSkuMap.size());

                // The inventory callback may arrive off the main thread, and the banner and
                // adapter refresh touch views, so both are posted to the UI thread. Bundle owners
                // get no banner.
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        if(!iapvar.allproduct_v1){

                            bannerIklan();
                        }
                        updateUI();
                    }
                });

                boolean consume = false;
                if (consume) {


                    if (inv.hasPurchase("com.brivovia.postermaker.filter_v1")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.filter_v1"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }

                    if (inv.hasPurchase("com.brivovia.postermaker.watermark_v1")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.watermark_v1"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }

                    if (inv.hasPurchase("com.brivovia.postermaker.overlay_v1")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.overlay_v1"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }

                    if (inv.hasPurchase("com.brivovia.postermaker.background_v1")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.background_v1"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }

                    if (inv.hasPurchase("com.brivovia.postermaker.sticker_v2")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.sticker_v2"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }

                    if (inv.hasPurchase("com.brivovia.postermaker.font_v1")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.font_v1"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }

                    if (inv.hasPurchase("com.brivovia.postermaker.allproduct_v1")) {
                        try {
                            mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.allproduct_v1"), new IabHelper.OnConsumeFinishedListener() {
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d("pesan", "consume finished");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }


                }

            }
        }
    };

    /**
     * Initializes Mobile Ads with the app ID from resources, then loads a default request into the
     * layout's adView. It is only called from the inventory callback when the bundle is not owned.
     */
    private void bannerIklan(){
        MobileAds.initialize((getApplicationContext()), getString(R.string.app_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Returns true below API 23 and otherwise returns the runtime check for
     * WRITE_EXTERNAL_STORAGE. onCreate calls it to decide whether to request the permission.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Rebuilds the grid as level 1, in two columns. It lists each entry of the "Texture" asset
     * folder as a folder tile whose thumbnail is that folder's "_0.jpg" file. The caller sets
     * Tingkat to 1.
     */
    private void getSampleArrayList() {
        // Two columns; the span lookup below decides how many columns each item takes.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 fills the whole 2-column row and view type 2 fills one column.
                switch (customAdapter.getItemViewType(position)) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        // The layout manager is replaced before the list is refilled, so the new item count is
        // laid out with the new column count.
        customRecyclerView.setLayoutManager(mLayoutManager);
        // Clearing and re-adding "image" keeps the header at position 0, which the tap handler
        // treats as the way back to the folder list.
        customList.clear();
        customList.add("image");

        String path = "Texture";

        String[] nameLogo = {};
        try {
            nameLogo = getAssets().list(path);
        } catch (IOException e) {
        }

        // Entries are only added when the listing has at least two; an empty or one-entry listing
        // (or a failed listing) leaves only the header.
        if (nameLogo.length > 1) {

            for (int k = 0; k < nameLogo.length; k++) {
                String nama= path + "/" +  nameLogo[k] ;
                // For an entry named X, the thumbnail path is "Texture/X/X_0.jpg" and the title is
                // X. The tap handler later rebuilds "Texture/X" from that title.
                customList.add(new ImageItem2(nama +"/" +nameLogo[k]+ "_0.jpg",nameLogo[k]));

                Log.d("pesan", k + ", nama=" + nama);
            }
        }




        customAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the grid as level 2, in three columns, listing every file in the given asset folder
     * as an ImageItem. It records the folder in folderPath for onSaveInstanceState. The caller
     * sets Tingkat to 2.
     */
    private void getSampleArrayList3(String path) {
        folderPath = path;
        // Three columns: view type 0 takes one cell and view type 1 takes the whole row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (customAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        customRecyclerView.setLayoutManager(mLayoutManager);
        // Same header-first refill as level 1, so file k lands at position k + 1 for the tap
        // handler's position checks.
        customList.clear();
        customList.add("image");


        String[] nameLogo = {};
        try {
            nameLogo = getAssets().list(path);
        } catch (IOException e) {
        }

        // As at level 1, a folder with a single file shows only the header.
        if (nameLogo.length > 1) {

            for (int k = 0; k < nameLogo.length; k++) {
                String nama= path + "/" +  nameLogo[k] ;
                // Each item keeps the full asset path for the crop URL. Its label is "Image#" plus
                // the listing index, so the first file is "Image#0".
                customList.add(new ImageItem(nama, "Image#" + k));

                Log.d("pesan", k + ", nama=" + nama);
            }
        }




        // Called after both the layout manager swap and the list refill, so the adapter redraws
        // every item with the new column count.
        customAdapter.notifyDataSetChanged();
    }
}
