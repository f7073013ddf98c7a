/*
 * Shows overlay choices in rows from overlay_list. Each item's genre string, when longer than
 * three characters, is parsed as a URI and loaded into the lock image with Glide. Shorter strings
 * get a generated checkerboard instead. The title is set on every row, and lock2 is shown from
 * position 10 on while iapvar.overlay_v1 is false.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView lock,lock2;
        public TextView genre,title,year;

        public MyViewHolder(View view) {
            super(view);

            lock = (ImageView) view.findViewById(R.id.iv_lock);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
            title = (TextView) view.findViewById(R.id.title);
        }
    }


    public OverlayAdapter(Context mcontext, List<DataItem> itemList) {
        this.context = mcontext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overlay_list, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Draws a square bitmap of size pixels cut into jumlah by jumlah tiles: first a #bdbdbd fill,
     * then #e0e0e0 on tiles whose row and column share parity. For jumlah 5 and size 200, tiles
     * are 40 px, and tiles (0,0), (1,1), (0,2) and so on, 13 in all, get the second paint.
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
        paint.setColor(Color.parseColor("#e0e0e0"));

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


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final DataItem item = itemList.get(position);
        Log.d("pesan","isi="+item.getTitle()+", n="+item.getGenre());

        String url=item.getGenre();
        // Three characters or fewer, an empty string included, selects the checkerboard. Anything
        // longer goes to Uri.parse with no further check.
        if (item.getGenre().length()>3){
            Glide.with(context).load(Uri.parse(url)).into(holder.lock);
        }else {
            // Clearing cancels a pending Glide load from this holder's earlier position, which
            // could otherwise finish after setImageBitmap and overwrite the checkerboard.
            Glide.clear(holder.lock);
            holder.lock.setImageBitmap(createCheckerBoard(5, 200));
        }
        holder.title.setText(item.getTitle());
        // Visibility is set on both branches since holders are recycled, and positions 0 to 9
        // always hide lock2.
        if(position>=10 && iapvar.overlay_v1==false){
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
