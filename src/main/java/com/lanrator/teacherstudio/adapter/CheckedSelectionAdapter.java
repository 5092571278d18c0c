/*
 * Shows arbitrary objects as single-choice rows labelled with toString(), using the same row
 * layout as the other selection adapters. setSelectedPosition stores one index and rebinds all
 * rows. Binding then shows the check icon and the highlight text color on that row only, and hides
 * the icon with GONE on all others. The row view's tag carries the label text.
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
 * Single-choice list; the selected row shows a check icon.
 */

public class CheckedSelectionAdapter extends RecyclerView.Adapter<CheckedSelectionAdapter.CheckedSelectionHolder>{

    Context context;
    List items;
    /**
     * -1 marks no selection; with it, every row binds with the icon hidden.
     */
    int selectedPosition = -1;

    public CheckedSelectionAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public CheckedSelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection,parent,false);
        return new CheckedSelectionHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CheckedSelectionHolder holder, int position) {
        holder.titleView.setText(items.get(position).toString());
        // Both branches set the icon and the color, so a recycled view never keeps the check or
        // color of the row it showed before.
        if (position == selectedPosition){
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
        }else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
        }

        // The tag lets a click handler read the row's label from the view alone, without the
        // adapter.
        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CheckedSelectionHolder extends RecyclerView.ViewHolder{
        LinearLayout containerLayout;
        public TextView titleView;
        public ImageView checkIcon;
        public CheckedSelectionHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView)itemView.findViewById(R.id.iv_check);
            titleView = (TextView)itemView.findViewById(R.id.tv_single_title_popwindow);
            containerLayout = (LinearLayout)itemView.findViewById(R.id.layout_single_selection_context);
        }
    }
}
