/*
 * Single-choice list showing each item's toString text in an item_single_selection row.
 * selectedPosition starts at -1, meaning no selection; setSelectedPosition stores a new index and
 * redraws all rows. During binding, only the row whose position equals that index shows the check
 * icon and text_6 color, and every other row hides the icon and uses text_2.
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

public class SimpleSingleAdapter extends RecyclerView.Adapter{

    Context context;
    List items;
    /**
     * -1 never equals a row position, so the list starts with nothing checked; an index past the
     * end also checks nothing.
     */
    int selectedPosition = -1;

    public SimpleSingleAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public SimpleSingleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection, parent, false);
        return new SimpleSingleViewHolder(view);
    }

    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
        // A full redraw is needed so the row that was checked before loses its icon.
        notifyDataSetChanged();
    }

    public void bindItem(final SimpleSingleViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).toString());
        if (position == selectedPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
        }
        // The row is tagged with the same text it displays, so a click handler can read the choice
        // from the view.
        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleSingleViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }
    public class SimpleSingleViewHolder extends  RecyclerView.ViewHolder{
        public ImageView checkIcon;
        public TextView titleView;
        LinearLayout layout;
        public SimpleSingleViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleView = (TextView) itemView.findViewById(R.id.tv_single_title_popwindow);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_single_selection_context);
        }
    }
}
