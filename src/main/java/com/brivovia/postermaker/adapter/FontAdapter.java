/*
 * Lists fonts by drawing each item's title in its own typeface. The typeface is read from the
 * assets font folder, using the file name held in the item's genre field. Rows after position 15
 * show a lock layout while iapvar.font_v1 is false.
 */
package com.brivovia.postermaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.postermaker.R;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.DataItem;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lock;
        public TextView genre,title,year;

        public MyViewHolder(View view) {
            super(view);

            lock = (LinearLayout) view.findViewById(R.id.iv_lock);
            title = (TextView) view.findViewById(R.id.title);
        }
    }


    public FontAdapter(Context mcontext, List<DataItem> itemList) {
        this.context = mcontext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = itemList.get(position);
        // A new Typeface is created from assets on every bind, including when a recycled holder is
        // rebound.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "font/"+item.getGenre());

        holder.title.setTypeface(custom_font);
        holder.title.setText(item.getTitle());

        // The test is strictly greater than, so positions 0 to 15 (the first 16 rows) stay
        // unlocked and position 16 is the first locked one.
        if(position>15 && iapvar.font_v1==false){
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
