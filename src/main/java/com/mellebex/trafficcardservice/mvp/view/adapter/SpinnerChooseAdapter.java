/*
 * Supplies the rows of a simple pick list of strings for a RecyclerView. At bind time each row's
 * position is stored as its view's tag. The click handler passes the clicked view to the listener,
 * which reads that tag to learn which string was picked, as SpinnerPopup does.
 */
package com.mellebex.trafficcardservice.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.trafficcardservice.R;

import java.util.ArrayList;

public class SpinnerChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private SpinnerItemListener listener;
    private ArrayList<String> items;

    public SpinnerChooseAdapter(Context context, SpinnerItemListener listener, ArrayList<String> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set here by hand to full width and
        // wrapped height.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spinner_popup_item, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The position is read later from the tag set in onBindViewHolder, so it stays correct
        // when this view is rebound to another row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
            return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).itemView.setTag(position);
            ((ItemViewHolder) holder).title.setText(items.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.popup_item_title);
        }
    }

    public interface SpinnerItemListener{
        void onItemClick(View view);
    }
}
