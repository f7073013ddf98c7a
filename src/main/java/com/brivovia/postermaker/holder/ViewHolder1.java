/*
 * RecyclerView holder that caches an item's two ImageViews, found once when the holder is created.
 */
package com.brivovia.postermaker.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivovia.postermaker.R;

public class ViewHolder1 extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView lock;


    public ViewHolder1(View v) {
        super(v);
        // Either field is null if the inflated layout lacks that id.
        this.image = (ImageView) v.findViewById(R.id.image);
        this.lock = (ImageView) v.findViewById(R.id.iv_lock);
    }
}
