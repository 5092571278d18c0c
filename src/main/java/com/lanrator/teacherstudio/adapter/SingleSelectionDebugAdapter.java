/*
 * Works like SingleSelectionAdapter, with the same item layout, highlight rules and toString
 * titles, plus a clear method and a LogUtil call in getItemCount. Rows show each item's text; the
 * row at selectedIndex gets the highlight colors and check icon, and setSelectedIndex redraws the
 * list to move it.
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
import com.lanrator.teacherstudio.bitmap.LogUtil;

import java.util.List;

public class SingleSelectionDebugAdapter extends RecyclerView.Adapter<SingleSelectionDebugAdapter.SingleSelectionDebugViewHolder> {
    Context context;
    List items;
    /**
     * -1 selects nothing. clear does not reset this index, so once new items arrive the same index
     * is highlighted again.
     */
    int selectedIndex = -1;

    public SingleSelectionDebugAdapter(Context context, List items) {

        this.context = context;
        this.items = items;

    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();

    }

    /**
     * Empties the list given to the constructor, not a copy, then redraws.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public SingleSelectionDebugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection, parent, false);
        SingleSelectionDebugViewHolder viewHolder = new SingleSelectionDebugViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SingleSelectionDebugViewHolder holder, int position) {

        holder.titleText.setText(items.get(position).toString());

        // Every style property is set in both branches, so recycled rows show the right state.
        if (position == selectedIndex) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_6));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.popwondow_multi_list_background));
            holder.checkIcon.setVisibility(View.VISIBLE);

        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
            holder.checkIcon.setVisibility(View.GONE);

        }
        // The tag holds the title string, so code with only the row view can read its item.
        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // This runs on every call, and RecyclerView calls getItemCount repeatedly during layout,
        // so the line is written many times.
        LogUtil.e("getItemCount:"+items.size());
        return items.size();
    }

    public class SingleSelectionDebugViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView titleText;
        LinearLayout contentLayout;
        public SingleSelectionDebugViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleText = (TextView) itemView.findViewById(R.id.tv_single_title_popwindow);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_single_selection_context);

        }


    }
}
