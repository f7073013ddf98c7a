/*
 * Shows a chosen image inside a screen-wide square and lets the user pick an aspect ratio that
 * dims everything outside a centered band. It then passes the image string and the resulting crop
 * rectangle to EditActivity. onCreate loads the image through Glide, builds the square bitmap and
 * records where the image sits in it. updateBitmap reads those placement fields and the ratio
 * fields to redraw the mask and rewrite the crop fields xo1, yo1, xoo1 and yoo1. The Next tap
 * sends whatever those four fields hold at that moment, so it reflects the last ratio tapped, or
 * the whole image if none was.
 */
package com.brivovia.postermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.brivovia.postermaker.adapter.CropAdapter;
import com.brivovia.postermaker.custom.RecyclerItemClickListener;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.DataItem;

import java.util.ArrayList;

public class CropActivity extends AppCompatActivity{
    private ImageView ivImage;  //variable for imageview
    TextView tvNext;

    private CropAdapter cropAdapter;
    private RecyclerView cropRecyclerView;
    private ArrayList<DataItem> cropList = new ArrayList<>();
    int width;
    String newString;
    /**
     * Square bitmap, width by width, with the image centered in it; it stays null until Glide
     * delivers, and until then updateBitmap does nothing.
     */
    Bitmap resized;

    //setup for crop
    int PosX = 1;
    /**
     * PosX and PosY hold the current ratio as horizontal over vertical parts. PosR picks the band
     * orientation: 0 dims above and below, 1 dims left and right, and it starts at 1.
     */
    int PosY = 1;
    int PosR = 1;

    /**
     * xo and yo are the loaded image's offset inside the square, and xoo and yoo are its size; the
     * load callback sets at most one of the two offsets.
     */
    int xo=0;
    int yo=0;
    int xoo=0;
    int yoo=0;

    /**
     * Crop rectangle in square coordinates as left, top, width and height, sent to EditActivity
     * under the keys x, y, xo and yo.
     */
    int xo1=0;
    int yo1=0;
    int xoo1=0;
    int yoo1=0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the image string is kept across recreation; the ratio and crop fields restart from
        // their defaults, and the load callback refills the rectangle.
        outState.putString("STRING_I_NEED", newString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop); //setup layout
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // fullscreen
        //get path from previous activity
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                newString = null;
            } else {
                newString= extras.getString("STRING_I_NEED");
            }
        } else {
            newString = savedInstanceState.getString("STRING_I_NEED");
        }

        //load button
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvNext = (TextView) findViewById(R.id.iv_gallery);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //send path to next activity using intent
                    Intent i = new Intent(CropActivity.this, EditActivity.class);
                    i.putExtra("STRING_I_NEED", newString);
                    i.putExtra("x",xo1);
                    i.putExtra("y",yo1);
                    i.putExtra("xo",xoo1);
                    i.putExtra("yo",yoo1);
                    Log.d("pesan", "x="+xo1+",y="+yo1+",xo="+xoo1+",yo="+yoo1);
                    startActivity(i);
            }
        });

        //get screen width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // This width is the side of the square, used both as the Glide size and for the canvas and
        // mask math.
        width = size.x;

        if (newString != null) {
            Uri uri;
            uri = Uri.parse(newString);
            if (uri != null) {
                Glide
                        .with(this)
                        .load(uri)
                        .asBitmap()
                        .override(width, (width))
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>(){

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                xoo = resource.getWidth();
                                yoo = resource.getHeight();

                                // Areas of this ARGB_8888 square that the image does not cover
                                // stay transparent.
                                Bitmap tempBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                                Canvas tempCanvas = new Canvas(tempBitmap);

                                // A narrower image is centered horizontally, otherwise a shorter
                                // one vertically. For example, width 1080 and a 720 by 1080 result
                                // give xo = 180, with yo left at 0.
                                if (width != resource.getWidth()) {
                                    xo = (width - resource.getWidth()) / 2;
                                    tempCanvas.drawBitmap(resource, (width - resource.getWidth()) / 2, 0, null);
                                } else {
                                    if (width != resource.getHeight()) {
                                        yo = (width - resource.getHeight()) / 2;
                                        tempCanvas.drawBitmap(resource, 0, (width - resource.getHeight()) / 2, null);
                                    } else {
                                        tempCanvas.drawBitmap(resource, 0, 0, null);
                                    }

                                }
                                resized = tempBitmap;
                                ivImage.setImageBitmap(resized);

                                // Until a ratio is tapped, the crop rectangle is the whole image
                                // as placed in the square.
                                xo1=xo;yo1=yo;xoo1=xoo;yoo1=yoo;
                            }
                        });
            }

        }

        //setup recyclerview for crop ratios
        cropRecyclerView = (RecyclerView) findViewById(R.id.rv_effect2);
        cropAdapter = new CropAdapter(this, cropList);
        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        cropRecyclerView.setLayoutManager(mLayoutManager5);
        cropRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cropRecyclerView.setAdapter(cropAdapter);
        Log.d("pesan", "overlay");

        cropRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(CropActivity.this, cropRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The tapped position is the index into cropList, which updateBitmap maps
                        // to rotate or a ratio.
                        updateBitmap(position);
                    }
                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                }));
        addCropRatios();

        // The banner is requested only while this flag is false.
        if (!iapvar.allproduct_v1) {
            bannerIklan();
        }

    }

    private void bannerIklan(){//advertise part
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Each call draws on a fresh copy of resized, so earlier masks do not pile up.
     */
    private void updateBitmap(int i){ //crop system

        if(resized != null){
            Bitmap tempBitmap = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(tempBitmap);
            tempCanvas.drawBitmap(resized, 0, 0, null);
            Paint paint = new Paint();
            // Semi-transparent black, so the image under the bands stays faintly visible.
            paint.setColor(Color.parseColor("#77000000"));
            int lebar=width;

            if(i == 0){
                // Position 0 flips PosR between 0 and 1 and reapplies the current PosX and PosY,
                // turning for example 4:3 into 3:4.
                if(PosR ==0){PosR =1;}
                else{if(PosR ==1){PosR =0;}}
                // With width 1080 and 4:3, round(1080 * 3 / 4) is 810, so lebar is 270. Each dark
                // band is then 135 px and the clear band 810 px; for 1:1 lebar is 0 and nothing is
                // dimmed.
                lebar = width - (Math.round((width * (float) PosY) / PosX));
                if(PosR == 0){
                    tempCanvas.drawRect(0, 0, width, lebar/2, paint);
                    tempCanvas.drawRect(0, width-lebar/2, width, width, paint);

                    // If the image's top lies above the clear band, the rectangle is clamped to
                    // the band (top 135, height 810 in the example) while keeping the image's left
                    // edge and width. Otherwise the image already fits inside the band and its own
                    // bounds are kept.
                    if(yo<lebar/2){
                        xo1=xo;yo1=lebar/2;
                        xoo1=xoo;yoo1=width-lebar;

                    }else{
                        xo1=xo;yo1=yo;
                        xoo1=xoo;yoo1=yoo;
                    }
                }else{
                    // With side bands the clear area is width minus lebar wide and width tall, so
                    // 4:3 at width 1080 leaves 810 by 1080.
                    tempCanvas.drawRect(0, 0, lebar/2, width, paint);
                    tempCanvas.drawRect(width-lebar/2, 0, width, width, paint);

                    // Same clamping as above but horizontal: the left becomes lebar/2 and the
                    // width becomes width minus lebar when the image starts left of the clear
                    // band.
                    if(xo<lebar/2){
                        xo1=lebar/2;yo1=yo;
                        xoo1=width-lebar;yoo1=yoo;
                    }else{
                        xo1=xo;yo1=yo;
                        xoo1=xoo;yoo1=yoo;
                    }
                }
            }

            // Positions 1 to 7 match the labels in addCropRatios in order. Changing that list's
            // order changes which ratio each tap applies.
            if(i>=1) {//1:1
                if(i==1){
                    PosX = 1; PosY = 1;
                    lebar = width - (Math.round((width * (float) PosY) / PosX));}
                //4:3
                if(i==2){
                PosX = 4; PosY = 3;
                lebar = width - (Math.round((width * (float) PosY) / PosX));}
                //3:2
                if(i==3){
                PosX = 3; PosY = 2;
                lebar = width - (Math.round((width * (float) PosY) / PosX));}
                //16:9
                if(i==4){
                PosX = 16; PosY = 9;
                lebar = width - (Math.round((width * (float) PosY) / PosX));}
                //1.7:1
                if(i==5){
                PosX = 17; PosY = 10;
                lebar = width - (Math.round((width * (float) PosY) / PosX));}
                //2.7:1
                if(i==6){
                PosX = 27; PosY = 10;
                lebar = width - (Math.round((width * (float) PosY) / PosX));}
                //1.9:1
                if(i==7){
                PosX = 19; PosY = 10;
                lebar = width - (Math.round((width * (float) PosY) / PosX));}

                // PosR is not changed by a ratio tap, so a ratio keeps the current orientation;
                // before any rotate tap that means side bands.
                if(PosR == 0){
                    tempCanvas.drawRect(0, 0, width, lebar/2, paint);
                    tempCanvas.drawRect(0, width-lebar/2, width, width, paint);

                    if(yo<lebar/2){
                        xo1=xo;yo1=lebar/2;
                        xoo1=xoo;yoo1=width-lebar;
                    }else{
                        xo1=xo;yo1=yo;
                        xoo1=xoo;yoo1=yoo;
                    }
                }else{
                    tempCanvas.drawRect(0, 0, lebar/2, width, paint);
                    tempCanvas.drawRect(width-lebar/2, 0, width, width, paint);

                    if(xo<lebar/2){
                        xo1=lebar/2;yo1=yo;
                        xoo1=width-lebar;yoo1=yoo;
                    }else{
                        xo1=xo;yo1=yo;
                        xoo1=xoo;yoo1=yoo;}
                }
            }



            // Only the view shows the masked copy; resized stays unmasked for the next call.
            ivImage.setImageBitmap(tempBitmap);
        }
    }

    private void addCropRatios() {
        // Clearing first keeps the list from doubling if this is called again, and the adapter is
        // told afterwards so the row redraws.
        cropList.clear();
            cropList.add(new DataItem("Rotate", "", ""));
            cropList.add(new DataItem("1:1", "", ""));
            cropList.add(new DataItem("4:3", "", ""));
            cropList.add(new DataItem("3:2", "", ""));
            cropList.add(new DataItem("16:9", "", ""));
            cropList.add(new DataItem("17:10", "", ""));
            cropList.add(new DataItem("27:10", "", ""));
            cropList.add(new DataItem("19:10", "", ""));
        cropAdapter.notifyDataSetChanged();
    }

}
