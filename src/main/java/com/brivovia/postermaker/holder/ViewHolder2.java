/*
 * Holds the header row's single ImageView for the texture list adapters.
 */
package com.brivovia.postermaker.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivovia.postermaker.R;

/**
 * The header row of the texture lists.
 */
public class ViewHolder2 extends RecyclerView.ViewHolder {
    private ImageView imageView;

    public ViewHolder2(View v) {
        super(v);
        // Looked up once here so that binding does not search the view tree again.
        this.imageView = (ImageView) v.findViewById(R.id.image);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
