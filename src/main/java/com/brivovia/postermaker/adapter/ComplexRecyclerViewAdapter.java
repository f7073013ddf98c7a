/*
 * Feeds a RecyclerView from one mixed list of objects, picking a row layout from each element's
 * runtime class. getItemViewType maps ImageItem, ImageItem2 and String to the IMAGE, FOLDER and
 * HEADER codes. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * dispatches to a configure method that loads images with Glide. Image rows from adapter position
 * 12 on show a lock while iapvar.bacground_v1 is false.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brivovia.postermaker.R;
import com.brivovia.postermaker.holder.ViewHolder1;
import com.brivovia.postermaker.holder.ViewHolder2;
import com.brivovia.postermaker.holder.ViewHolder3;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.ImageItem;
import com.brivovia.postermaker.model.ImageItem2;

import java.util.List;

public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * IMAGE, HEADER and FOLDER must stay distinct, since they are both view type codes and switch
     * labels.
     */
    private final int IMAGE  =  0;
    private final int FOLDER =  2;
    private final int HEADER =  1;

    private List<Object> items;
    private Context context;

    public ComplexRecyclerViewAdapter(Context cont,List<Object> items) {
        this.items = items;
        this.context=cont;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other element class yields -1. onCreateViewHolder still turns that into a
        // ViewHolder2, but onBindViewHolder leaves it unbound.
        return items.get(position) instanceof ImageItem ? IMAGE : items.get(position)instanceof ImageItem2 ? FOLDER : items.get(position) instanceof String ? HEADER : -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup , int position) {

        Log.d("pesan","position1="+position);
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        switch (position) {

            case FOLDER:
                View v4 = inflater.inflate(R.layout.home_grid_item_layout2, viewGroup, false);
                viewHolder = new ViewHolder3(v4);
                break;
            case IMAGE:
                View v1 = inflater.inflate(R.layout.home_grid_item_layout , viewGroup, false);
                viewHolder = new ViewHolder1(v1);
                break;

            case HEADER:
                View v2 = inflater.inflate(R.layout.layout_viewholder2 , viewGroup , false);
                viewHolder = new ViewHolder2(v2);
                break;

            default:
                View v3 = inflater.inflate(R.layout.layout_viewholder2 , viewGroup , false);
                viewHolder = new ViewHolder2(v3);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch uses the type stored in the holder, so each cast matches the holder class built
        // for that code in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case FOLDER:
                ViewHolder3 sf = (ViewHolder3) viewHolder;
                configureViewHolder3(sf,position);
                break;
            case IMAGE:
                ViewHolder1 vh1 = (ViewHolder1) viewHolder;
                configureViewHolder1(vh1,position);
                break;

            case HEADER:
                ViewHolder2 vh2 = (ViewHolder2) viewHolder;
                configureViewHolder2(vh2);
                break;
        }
    }

    private void configureViewHolder3(ViewHolder3 holder,int position) {
        ImageItem2 folder = (ImageItem2) items.get(position);
        if (folder != null) {
            String url="file:///android_asset/"+folder.getImage();
            Glide.with(context).load(url).into(holder.image);
            holder.text.setText(folder.getTitle());
        }
    }

    private void configureViewHolder1(ViewHolder1 holder,int position) {
        ImageItem image = (ImageItem) items.get(position);
        if (image != null) {
            String url="file:///android_asset/"+image.getImage();
            Glide.with(context).load(url).into(holder.image);

            // The threshold counts adapter positions, so headers and folders ahead of an image
            // count too. An image at list index 12 is locked even if only nine images come before
            // it. Both branches set visibility because holders are recycled.
            if(position>=12 && iapvar.bacground_v1==false){
                Log.d("pesan","pos=bayar");
                holder.lock.setVisibility(View.VISIBLE);
            }else {
                holder.lock.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void configureViewHolder2(ViewHolder2 vh2) {
        // Every header shows the same drawable, and the String element itself is never displayed.
        Glide.with(context).load(R.drawable.imgpsh_fullsize).into(vh2.getImageView());
    }
}
