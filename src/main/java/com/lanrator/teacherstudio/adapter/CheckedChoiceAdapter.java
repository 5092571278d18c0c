/*
 * Single-choice list where each item appears as its toString text in an item_single_selection row.
 * selectedPosition starts at -1, so no row is checked until setSelectedPosition is called, and
 * that call rebinds every row. The row at the selected index shows the check icon in text_6 color;
 * all other rows hide the icon and use text_2.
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

public class CheckedChoiceAdapter extends RecyclerView.Adapter{



    Context context;
    List items;
    /**
     * -1 matches no adapter position, so nothing is highlighted; any out-of-range index has the
     * same effect.
     */
    int selectedPosition = -1;

    public CheckedChoiceAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
        // Redraws all rows so the old checked row is cleared as well as the new one set.
        notifyDataSetChanged();
    }

    public SingleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection, parent, false);//搭建item布局
        return new SingleViewHolder(view);
    }


    public void bindItem(final SingleViewHolder holder, int position) {
        // Any object type works, since only toString is used for display and for the tag.
        holder.titleView.setText(items.get(position).toString());
        if (position == selectedPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
        }
        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SingleViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      return createItemViewHolder(parent, i);
    }

    public class SingleViewHolder extends  RecyclerView.ViewHolder{
        public ImageView checkIcon;
        public TextView titleView;
        LinearLayout layout;
        public SingleViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleView = (TextView) itemView.findViewById(R.id.tv_single_title_popwindow);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_single_selection_context);
        }
    }
}
