/*
 * Shows a list of arbitrary objects as single-choice rows, each labelled with the item's
 * toString(). The caller picks a row through setSelectedPosition, which stores the index and
 * rebinds every row. onBindViewHolder then gives only that row the highlight text color, while all
 * rows keep the same background color. Each row's view is also tagged with its label text for
 * whoever handles its clicks.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;

import java.util.List;

/**
 * Single-choice list on a fixed background; only the selected row's text color changes.
 */

public class BackgroundSelectionAdapter extends RecyclerView.Adapter<BackgroundSelectionAdapter.BackgroundSelectionHolder>{

    Context context;
    List items;
    /**
     * -1 means nothing is selected, since no bound position is negative; an index past the end
     * also highlights no row.
     */
    int selectedPosition = -1;

    public BackgroundSelectionAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }

    /**
     * Does not check the range, and it rebinds all rows rather than just the old and new
     * selection.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public BackgroundSelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection,parent,false);
        return new BackgroundSelectionHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BackgroundSelectionHolder holder, int position) {
        holder.titleView.setText(items.get(position).toString());
        if (position == selectedPosition){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
        }
        // The background is the same for selected and unselected rows, and the check icon is never
        // touched here, so it keeps whatever state the layout gives it.
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.popwondow_multi_list_background));

        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BackgroundSelectionHolder extends RecyclerView.ViewHolder{
        LinearLayout containerLayout;
        public TextView titleView;
        public ImageView checkIcon;
        public BackgroundSelectionHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView)itemView.findViewById(R.id.iv_check);
            titleView = (TextView)itemView.findViewById(R.id.tv_single_title_popwindow);
            containerLayout = (LinearLayout)itemView.findViewById(R.id.layout_single_selection_context);
        }
    }
}
