package com.brivovia.postermaker.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.postermaker.R;

/**
 * A folder tile of the texture list: its first picture and its name.
 */
public class ViewHolder3 extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView text;

    public ViewHolder3(View v) {
        super(v);
        this.image = (ImageView) v.findViewById(R.id.image);
        this.text = (TextView) v.findViewById(R.id.text);
    }
}
