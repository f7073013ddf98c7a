/*
 * Binds one square swatch view to each DataItem in the list it is given, filling the swatch's
 * background from the item's title. Rows are inflated from color_list, and the item count follows
 * the size of that list.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivovia.postermaker.R;
import com.brivovia.postermaker.model.DataItem;

import java.util.List;

/**
 * Lists the editor's colours; each item's title is a "#AARRGGBB" colour shown as a swatch.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    /**
     * The caller's list is kept, not copied, so the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<DataItem> itemList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    public ColorAdapter(Context mcontext, List<DataItem> itemList) {
        this.context = mcontext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Color.parseColor accepts "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException
        // for any other title, for example "red0".
        holder.image.setBackgroundColor(Color.parseColor(itemList.get(position).getTitle()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
