/*
 * Shows a list of arbitrary objects as single-choice rows, using each item's toString as the
 * title. One index, selectedIndex, is highlighted with its own text color, background and a
 * visible check icon, and every other row gets the plain style. The caller moves the highlight
 * with setSelectedIndex, which redraws all rows.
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

public class SingleSelectionAdapter extends RecyclerView.Adapter<SingleSelectionAdapter.SingleSelectionViewHolder> {
    Context context;
    List items;
    /**
     * -1 means no row is highlighted, since no position equals it. An index past the end likewise
     * highlights nothing.
     */
    int selectedIndex = -1;

    public SingleSelectionAdapter(Context context, List items) {

        this.context = context;
        this.items = items;

    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();

    }


    @Override
    public SingleSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection, parent, false);
        SingleSelectionViewHolder viewHolder = new SingleSelectionViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SingleSelectionViewHolder holder, int position) {

        // Items may be of any type; a null item throws here when toString is called.
        holder.titleText.setText(items.get(position).toString());

        // Both branches set every styled property, so a recycled row cannot keep the highlight of
        // another position.
        if (position == selectedIndex) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_6));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.popwondow_multi_list_background));
            holder.checkIcon.setVisibility(View.VISIBLE);

        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
            holder.checkIcon.setVisibility(View.GONE);

        }
        // The tag holds the title string, so code with only the row view can read which item it
        // shows.
        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SingleSelectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;

        public TextView titleText;
        LinearLayout contentLayout;


        public SingleSelectionViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleText = (TextView) itemView.findViewById(R.id.tv_single_title_popwindow);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_single_selection_context);

        }


    }
}
