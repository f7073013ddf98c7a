/*
 * Runs the home screen: a grid of texture folders read from the assets, a gallery button, a review
 * prompt and in-app purchase checks. onCreate sets up crash reporting, analytics and remote
 * config, wires the gallery button and the grid tap handler, fills the grid with
 * getSampleArrayList, asks for storage permission and starts the billing check. An image chosen
 * from the gallery or from the assets is passed as a string under the key STRING_I_NEED to
 * CropActivity, while a folder tap goes to Main2Activity. The billing result sets static flags in
 * iapvar that lock or unlock grid items. The review prompt value, shared through LogoApplication
 * and SharedPreferences, decides whether a locked item opens a review dialog or the sales screen.
 * Banner ads load only when the all-products purchase is not owned.
 */
package com.brivovia.postermaker;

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
 * Keeps the grid list, billing helper and prompt state for one home screen; the static active flag
 * is shared by every instance.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView customRecyclerView;

    private ComplexRecyclerViewAdapter customAdapter;

    /**
     * Backing data for the grid: index 0 is the String header "image", followed by ImageItem2
     * folder entries or ImageItem images. The adapter is handed this list in onCreate, and each
     * loader clears and refills it, then calls notifyDataSetChanged.
     */
    private ArrayList<Object> customList = new ArrayList<Object>();

    /**
     * Gallery button; a tap opens an image chooser whose result comes back in onActivityResult.
     */
    TextView tvGallery;
    TextView tvBack;
    /**
     * Billing helper created in checkInApp. onDestroy disposes it and sets it to null, which the
     * inventory callback checks so it stops work once the screen is gone.
     */
    IabHelper mHelper;

    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    int SELECT_IMAGE=11;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True between onStart and onStop; checkInApp only starts the inventory query while it is
     * true.
     */
    static boolean active = false;
    SharedPreferences prefs;
    /**
     * Stored prompt flag: 0 until the user taps OK in the review dialog, which saves 1. When it is
     * 1, the remote config callback leaves the application's prompt value unset.
     */
    private int show =0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10001 is the request code used when the grid tap handler opens SalesActivity.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            customAdapter.notifyDataSetChanged();
        }

        if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK) {
            if (null != data) { // checking empty selection
                Log.d("pesan","isi="+data.getData());

                Intent intent = new Intent(MainActivity.this, CropActivity.class);
                // The content URI is passed as a string under the same key used for asset image
                // paths, so CropActivity receives either form.
                intent.putExtra("STRING_I_NEED", data.getData().toString());
                startActivity(intent);
            }


        }
    }

    /**
     * Grid mode: 1 shows the folder list built by getSampleArrayList, 2 shows images of one
     * folder. Nothing in this class changes it, so click handling in mode 2 is never reached here.
     */
    int Tingkat=1;
    /**
     * Remote config client; its fetched ReviewPrompt_HomeScreen value feeds the application's
     * prompt setting.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Crash reporting starts first, so failures later in onCreate are reported.
        Fabric.with(this, new Crashlytics());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_main);

        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        // Cache lifetime in seconds passed to fetch: a cached config younger than 5 seconds is
        // reused instead of fetched again.
        long cacheExpiration = 5;

        prefs       = getSharedPreferences("com.brivovia.postermaker", MODE_PRIVATE);
        // Reads 0 when the key has never been written.
        show       = prefs.getInt("com.brivovia.postermaker.prompt", 0);


        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The fetch runs asynchronously; binding the listener to this activity removes it if the
        // activity stops before the fetch completes.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {



                        if (task.isSuccessful()) {

                            // Activates the fetched values so getDouble below reads them rather
                            // than defaults.
                            mFirebaseRemoteConfig.activateFetched();
                            // Only a user who has not yet accepted the review prompt gets the
                            // remote value copied into the application.
                            if(show ==0) {
                                ((LogoApplication) getApplication()).setShowingPromt(mFirebaseRemoteConfig.getDouble("ReviewPrompt_HomeScreen"));
                                Log.d("pesan", "showing=" + ((LogoApplication) getApplication()).getShowingPromt());
                            }
                        }

                    }
                });



        tvGallery = (TextView) findViewById(R.id.iv_gallery);
        // A tap opens the system chooser for images; the pick returns with request code
        // SELECT_IMAGE.
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Show only images, no videos or anything else
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Always show the chooser (if there are multiple options available)
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGE);
            }
        });

        customRecyclerView = (RecyclerView) findViewById(R.id.recycler_custom);
        // The adapter is given customList itself; later clears and adds become visible through
        // notifyDataSetChanged.
        customAdapter = new ComplexRecyclerViewAdapter(this, customList);
        customRecyclerView.setItemAnimator(new DefaultItemAnimator());
        customRecyclerView.setAdapter(customAdapter);
        // Routes taps by grid mode (Tingkat) and position; long presses do nothing.
        customRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, customRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // Guards against taps before the list is filled.
                if (customList != null) {
                    if (customList.size() > 0) {
                        if (position < 0) {

                        } else {
                            Log.d("pesan", "pos=");

                            // Mode 1: index 0 is the header, so only folder tiles from index 1
                            // open Main2Activity.
                            if (Tingkat == 1) {
                                if (position != 0) {
                                    // In mode 1 each index above 0 holds an ImageItem2, as built
                                    // by getSampleArrayList, so the cast holds while that list is
                                    // shown.
                                    ImageItem2 folder = (ImageItem2) customList.get(position);

                                    // Turns the folder title back into its asset path, e.g. a
                                    // folder titled Wood gives Texture/Wood.
                                    String imagePath = "Texture/" + folder.getTitle();


                                    Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                                    // Main2Activity receives the folder path under STRING_I_NEED,
                                    // the same key CropActivity reads for images.
                                    intent.putExtra("STRING_I_NEED", imagePath);
                                    startActivity(intent);
                                }
                            } else {
                                if (Tingkat == 2) {
                                    // Mode 2 gating: positions 1 to 5 are free; from position 6
                                    // on, items are locked unless the background purchase flag is
                                    // set.
                                    if (position >0) {
                                        if (position >=6 && !iapvar.bacground_v1) {

                                            // Locked items 6 to 11 depend on the application's
                                            // prompt value: 0 opens them directly and 1 shows the
                                            // review dialog. Any other case, including every
                                            // locked position from 12 up, opens the sales screen.
                                            // Example: position 8 with value 1 shows the dialog,
                                            // and position 14 opens SalesActivity.
                                            if (position >=6 && position < 12 && ((LogoApplication) getApplicationContext()).getShowingPromt() ==0) {
                                                if (customList.get(position) instanceof ImageItem) {


                                                    // Builds a URI string for the asset file, handed
                                                    // over under the same key as gallery URIs.
                                                    String imagePath = "file:///android_asset/"+((ImageItem) customList.get(position)).getImage() ;

                                                    Intent intent = new Intent(MainActivity.this, CropActivity.class);

                                                    intent.putExtra("STRING_I_NEED",  imagePath);
                                                    startActivity(intent);


                                                }
                                            }
                                            else if(position >=6 && position < 12 && ((LogoApplication) getApplicationContext()).getShowingPromt() ==1){

                                                // Dialog offering a review in exchange for unlocking
                                                // items 6 to 11.
                                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                                alertDialog.setTitle("Leave us a feedback");
                                                alertDialog.setMessage("Leave us a 5 stars review to unlock more bacground. We promised to make the app even better with each update");
                                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                                Log.d("pesan","test="+appPackageName);
                                                                try {
                                                                    // Tries the Play Store app through the market scheme
                                                                    // first; if no activity handles it, the
                                                                    // ActivityNotFoundException branch opens the store's
                                                                    // web page instead.
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                                } catch (ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                }

                                                                // Saving 1 means later launches skip loading the
                                                                // remote prompt value. Setting the application's
                                                                // value to 0 makes items 6 to 11 open directly for
                                                                // the rest of this process.
                                                                prefs.edit().putInt("com.brivovia.postermaker.prompt", 1).apply();
                                                                ((LogoApplication) getApplication()).setShowingPromt(0);


                                                            }
                                                        });



                                                // Dialog buttons can only be fetched once the dialog
                                                // is shown, so their colors are set in the show
                                                // listener.
                                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                                    @Override
                                                    public void onShow(DialogInterface arg0) {
                                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                                                    }
                                                });


                                                // Shows the dialog; the tap that opened it starts
                                                // nothing else.
                                                alertDialog.show();
                                            }
                                            else {
                                                // The sales screen is opened for a result with code
                                                // 10001, so onActivityResult can refresh the grid
                                                // after a purchase; 6 is passed under INT_I_NEED.
                                                Intent intent = new Intent(MainActivity.this, SalesActivity.class);
                                                intent.putExtra("INT_I_NEED", 6);
                                                startActivityForResult(intent, 10001);

                                            }


                                        }
                                        else{
                                            // Free or purchased positions open the image in
                                            // CropActivity directly; items of other types are
                                            // ignored.
                                            if (customList.get(position) instanceof ImageItem) {
                                                String imagePath = "file:///android_asset/"+((ImageItem) customList.get(position)).getImage() ;
                                                Intent intent = new Intent(MainActivity.this, CropActivity.class);
                                                intent.putExtra("STRING_I_NEED",  imagePath);
                                                startActivity(intent);


                                            }

                                        }
                                    }

                                }


                            }
                        }
                    }

                }

            }


            public void onLongItemClick(View view, int position) {


            }
        }));

        // Fills the grid with folders and sets its layout manager. It must run after customAdapter
        // exists, because the span lookup asks the adapter for view types.
        getSampleArrayList();


        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {


                    }
                }, 5000);


        // Asks for write storage permission, with request code 1, only when it is not already
        // granted.
        if(isStoragePermissionGranted()){
            Log.d("pesan","mulai=");

        }
        else{
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Billing setup starts after the grid exists, since its callback may refresh the adapter.
        checkInApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null)
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        mHelper = null;
    }

    /**
     * Called on the UI thread after the inventory check to redraw items whose lock state may have
     * changed.
     */
    private void updateUI() {

        customAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Starts billing setup, then queries ownership of seven product ids and mirrors each owned one
     * into a static iapvar flag. Every step is asynchronous, so the flags read by the tap handler
     * are only set once the query returns.
     */
    private void checkInApp() {

        // Public key for purchase verification, read from string resources.
        String base64EncodedPublicKey = getString(R.string.base64_encoded);

        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("pesan", "In-app Billing setup failed ");

                } else {
                    Log.d("pesan", "In-app Billing is set up OK ");


                }
                Log.d("pesan", "Setup successful. Querying inventory.");
                try {
                    // Product ids whose details are requested along with purchases, as the true
                    // argument below asks.
                    ArrayList<String> skuList = new ArrayList<String>();
                    skuList.add("com.brivovia.postermaker.watermark_v1");
                    skuList.add("com.brivovia.postermaker.overlay_v1");
                    skuList.add("com.brivovia.postermaker.filter_v1");
                    skuList.add("com.brivovia.postermaker.sticker_v2");

                    skuList.add("com.brivovia.postermaker.background_v1");
                    skuList.add("com.brivovia.postermaker.font_v1");
                    skuList.add("com.brivovia.postermaker.allproduct_v1");


                    // Skips the query if the helper was disposed or the screen is not started;
                    // then no flag is set and no banner loads during this launch.
                    if (mHelper != null && active)
                        mHelper.queryInventoryAsync(true, skuList,
                                null, new IabHelper.QueryInventoryFinishedListener() {
                                    @Override
                                    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                        // onDestroy nulls mHelper, so a result arriving after the
                                        // screen is destroyed is dropped.
                                        if (mHelper == null) return;
                                        if (!result.isFailure()) {
                                            if (inv.hasPurchase("com.brivovia.postermaker.watermark_v1")) {
                                                Log.d("pesan", "bayar=com.brivovia.postermaker.watermark_v1");
                                                iapvar.watermark_v1 = true;
                                            }
                                            if (inv.hasPurchase("com.brivovia.postermaker.overlay_v1")) {
                                                Log.d("pesan", "bayar=com.brivovia.postermaker.overlay_v1");
                                                iapvar.overlay_v1 = true;
                                            }
                                            if (inv.hasPurchase("com.brivovia.postermaker.filter_v1")) {
                                                Log.d("pesan", "bayar=com.brivovia.postermaker.filter_v1");
                                                iapvar.filter_v1 = true;

                                            }
                                            // The background product sets the bacground_v1 flag
                                            // that gates grid positions 6 and up.
                                            if (inv.hasPurchase("com.brivovia.postermaker.background_v1")) {
                                                Log.d("pesan", "bayar=" + iapvar.bacground_v1);
                                                iapvar.bacground_v1 = true;

                                            }

                                            // Product sticker_v2 maps to the sticker_v1 flag.
                                            if (inv.hasPurchase("com.brivovia.postermaker.sticker_v2")) {
                                                Log.d("pesan", "bayar=" + iapvar.sticker_v1);
                                                iapvar.sticker_v1 = true;

                                            }

                                            if (inv.hasPurchase("com.brivovia.postermaker.font_v1")) {
                                                Log.d("pesan", "bayar=com.brivovia.postermaker.font_v1");
                                                iapvar.font_v1 = true;

                                            }

                                            // The all-products purchase turns on every flag,
                                            // whatever the single purchases were.
                                            if (inv.hasPurchase("com.brivovia.postermaker.allproduct_v1")) {
                                                iapvar.watermark_v1 = true;
                                                iapvar.overlay_v1 = true;
                                                iapvar.filter_v1 = true;
                                                iapvar.allproduct_v1 = true;
                                                iapvar.sticker_v1 = true;
                                                iapvar.bacground_v1 = true;
                                                iapvar.font_v1 = true;
                                                Log.d("pesan", "bayar=com.brivovia.postermaker.allproduct_v1");
                                            }
                                            Log.d("pesan", "sudah cek semua pur=" + inv.getAllPurchases().size());
                                            Log.d("pesan", "sudah cek semua det=" + inv.mSkuMap.size());
                                            // The UI work is posted to the main thread because it
                                            // touches views. Owners of all products get no banner
                                            // and no grid refresh.
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (!iapvar.allproduct_v1) {
                                                        bannerIklan();
                                                        updateUI();
                                                    }

                                                }
                                            });

                                            boolean consume = false;
                                            if (consume) {
                                                if (inv.hasPurchase("com.brivovia.postermaker.filter_v1")) {
                                                    try {
                                                        mHelper.consumeAsync(inv.getPurchase("com.brivovia.postermaker.filter_v1"), new IabHelper.OnConsumeFinishedListener() {
                                                            @Override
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
                                                            @Override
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
                                                            @Override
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
                                                            @Override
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
                                                            @Override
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
                                                            @Override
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
                                                            @Override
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

                                });
                } catch (IabHelper.IabAsyncInProgressException e) {

                }

            }
        });


    }


    /**
     * Initializes the ads SDK with the app id from resources, then loads one banner into the
     * layout's adView. Only the inventory callback calls it, when the all-products purchase is not
     * owned.
     */
    private void bannerIklan() {
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_unit_id));


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * From API 23 on, reports the runtime grant state of write storage.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Switches the grid to two columns and rebuilds customList as the header plus one ImageItem2
     * per entry of the Texture asset folder.
     */
    private void getSampleArrayList() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 spans the full row of 2, view type 2 takes one column
                switch (customAdapter.getItemViewType(position)) {
                    case 1:return 2;
                    case 2:return 1;
                    default:return -1;
                }
            }
        });

        customRecyclerView.setLayoutManager(mLayoutManager);


        // Clearing first keeps repeated calls from duplicating tiles. The String header goes in at
        // index 0, which is why the tap handler skips position 0.
        customList.clear();
        customList.add("image");
        String imageFolderPath = "Texture";
        // If listing throws, this one-slot array stays in place and the length test below skips
        // the loop.
        String[] AssetsList = new String[1];
        try {
            AssetsList = getAssets().list(imageFolderPath);
        } catch (IOException e) {
        }
        if (AssetsList.length > 1) {
            for (int k = 0; k < AssetsList.length; k++) {
                String IsiPath = imageFolderPath + "/" + AssetsList[k];

                // The thumbnail is the folder's own first image: an entry Wood adds the image
                // Texture/Wood/Wood_0.jpg titled Wood, and a tap later turns that title back into
                // Texture/Wood.
                customList.add(new ImageItem2(IsiPath + "/" + AssetsList[k] + "_0.jpg", AssetsList[k]));
                Log.d("pesan", k + ", nama=" + IsiPath);
            }
        }

        // Tells the adapter the list was replaced.
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the grid to 3 columns and fills it with the images of the folder at the given
     * position. The argument must point at an ImageItem2; position 0 (the header) would throw
     * ClassCastException. Nothing calls it.
     */
    private void getSampleArrayList3(int position) {
        // Three columns for image tiles.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one column, view type 1 spans the full row of 3
                switch (customAdapter.getItemViewType(position)) {
                    case 0:return 1;
                    case 1:return 3;
                    default:return -1;
                }
            }
        });

        customRecyclerView.setLayoutManager(mLayoutManager);


        // The folder is read before clearing, since clear would remove the item at that position.
        ImageItem2 folder = (ImageItem2) customList.get(position);
        String imagePath = "Texture/" + folder.getTitle();
        Log.d("pesan", "path=" + imagePath);
        // Rebuilds the list with the header first, as getSampleArrayList does, so position 0 stays
        // a non-image entry.
        customList.clear();
        customList.add("image");


        String[] AssetsList = new String[1];
        try {
            AssetsList = getAssets().list(imagePath);
        } catch (IOException e) {
        }
        if (AssetsList.length > 1) {
            for (int k = 0; k < AssetsList.length; k++) {
                String IsiPath = imagePath + "/" + AssetsList[k];

                customList.add(new ImageItem(IsiPath, "Image#" + k));
                Log.d("pesan", k + ", nama=" + IsiPath);
            }
        }

        customAdapter.notifyDataSetChanged();
    }


}
