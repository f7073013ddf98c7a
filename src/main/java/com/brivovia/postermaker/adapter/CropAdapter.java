/*
 * Lists DataItem titles in rows inflated from scratches_list. Each title is written to two text
 * views. The row at position 0 swaps the second title for the lock2 image, while every other row
 * shows the title and hides lock2.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.postermaker.R;
import com.brivovia.postermaker.model.DataItem;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    public int selected=0;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView lock,lock2;
        public TextView title,title2,genre;
        public LinearLayout flUtama;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
            title2 = (TextView) view.findViewById(R.id.tv_title2);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
            flUtama = (LinearLayout) view.findViewById(R.id.fl_utama);

        }
    }


    public CropAdapter(Context mcontext, List<DataItem> itemList) {
        this.context = mcontext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scratches_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = itemList.get(position);
        // The same title goes to both views, so whichever one is visible shows it.
        holder.title.setText(item.getTitle());
        holder.title2.setText(item.getTitle());
        // Both branches set both views because holders are recycled. GONE removes a view from
        // layout instead of keeping its space, so without the else branch a holder reused from the
        // first row would keep lock2 showing on a later row.
        if(position==0){
            holder.title2.setVisibility(View.GONE);
            holder.lock2.setVisibility(View.VISIBLE);

        }else {
            holder.lock2.setVisibility(View.GONE);
            holder.title2.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
