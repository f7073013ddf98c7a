/*
 * Shows sticker thumbnails in rows from sticker_list. Each item's genre string is loaded as a URI
 * through Glide, or a checkerboard is drawn when it is three characters or fewer. Two settable
 * fields shape the binding. type chooses between a bare thumbnail and one padded by 6 dp over a
 * solid background. batas is the first position that shows lock2 while iapvar.sticker_v1 is false.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivovia.postermaker.R;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.DataItem;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;
    /**
     * This is the first locked position. Left at 0, every row shows lock2 while iapvar.sticker_v1
     * is false.
     */
    private int batas=0;
    /**
     * 0 gives no padding and a transparent background, and any other value gives the padded style.
     */
    private int type=0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView lock,lock2;
        public TextView genre,title,year;

        public MyViewHolder(View view) {
            super(view);

            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
        }
    }


    public StickerAdapter(Context mcontext, List<DataItem> itemList) {
        this.context = mcontext;
        this.itemList = itemList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBatas() {
        return batas;
    }

    /**
     * The adapter is not notified here, so a new value applies only to rows as they are next
     * bound.
     */
    public void setBatas(int batas) {
        this.batas = batas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_list, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Tiles are size/jumlah px wide, with the #f5f5f5 paint on tiles whose indices are both even
     * or both odd over a #bdbdbd fill. Arguments 5 and 200 give 40 px tiles, 13 of them painted.
     */
    private Bitmap createCheckerBoard(float jumlah, float size) {
        /*
                     * Turn Bitmap into a Canvas
         */
        Bitmap tempBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);

        /*
                     * Setup 2 colors that will be used to draw checkerboard
         */
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#f5f5f5"));

        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#bdbdbd"));

        /*
                     * Set Background
         */

        tempCanvas.drawRect(0, 0, size, size, paint2);

        /*
                     * Start with 1st Tile being 'paint' color (on top of background already drawn)
         */

        float pixelSize = size / jumlah;

        for (int i = 0; i < jumlah; i++) {
            for (int k = 0; k < jumlah; k++) {
                if (i % 2 == 0 && k % 2 == 0)
                    tempCanvas.drawRect(i * pixelSize, k * pixelSize, i * pixelSize + pixelSize, k * pixelSize + pixelSize, paint);

                if (i % 2 == 1 && k % 2 == 1)
                    tempCanvas.drawRect(i * pixelSize, k * pixelSize, i * pixelSize + pixelSize, k * pixelSize + pixelSize, paint);
            }
        }

        return tempBitmap;
    }

    /**
     * Converts using the horizontal physical dpi over DENSITY_DEFAULT (160) and rounds to the
     * nearest pixel. At an xdpi of 320, 6 dp becomes 12 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final DataItem item = itemList.get(position);
        Log.d("pesan","isi="+item.getTitle()+", n="+item.getGenre());

        String url=item.getGenre();
        // Padding and background are reset on every bind in both branches, so a recycled holder
        // does not keep the other style. The 00 alpha prefix makes the type-0 background fully
        // transparent.
        if(type==0){
            holder.lock.setPadding(0,0,0,0);
            holder.lock.setBackgroundColor(Color.parseColor("#00e0e0e0"));
        }else {
            holder.lock.setPadding(dpToPx(6),dpToPx(6),dpToPx(6),dpToPx(6));
            holder.lock.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }

        if (item.getGenre().length()>3){
            Glide.with(context).load(Uri.parse(url)).into(holder.lock);
        }else {
            Glide.clear(holder.lock);
            holder.lock.setImageBitmap(createCheckerBoard(5, 200));
        }


        // With batas at 3, positions 0 to 2 hide lock2, and positions from 3 on show it unless
        // iapvar.sticker_v1 is true.
        if(position>=batas && iapvar.sticker_v1==false){
            holder.lock2.setVisibility(View.VISIBLE);
        }else {
            holder.lock2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
