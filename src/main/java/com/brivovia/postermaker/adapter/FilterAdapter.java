/*
 * Shows filter previews in rows inflated from filter_list, each with the item's title and its
 * ready-made bitmap. Rows from position 10 on are marked with a lock while iapvar.filter_v1 is
 * false.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.postermaker.R;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.DataItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView lock,image ;
        public TextView genre,title,year;

        public MyViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image_preview);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
            title = (TextView) view.findViewById(R.id.title);
        }
    }


    public FilterAdapter(Context mcontext, List<DataItem> itemList) {
        this.context = mcontext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = itemList.get(position);

        holder.title.setText(item.getTitle());
        // The bitmap comes ready-made from the DataItem, and this adapter does no decoding or
        // loading of its own.
        holder.image.setImageBitmap(item.getBitmap());

        // Positions 0 to 9 never show the lock. Both branches set visibility since holders are
        // reused, and INVISIBLE keeps the lock's space in the layout.
        if(position>=10 && iapvar.filter_v1==false){
            Log.d("pesan","pos=bayar");
            holder.lock.setVisibility(View.VISIBLE);
        }else {
            holder.lock.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
