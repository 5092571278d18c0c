/*
 * Shows a list of arbitrary items by their toString text, highlighting at most one row, the one at
 * selectedIndex, with its own text color, background and a visible check icon. setSelectedIndex
 * redraws every row so the old highlight is cleared.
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

public class HighlightSelectionAdapter extends RecyclerView.Adapter<HighlightSelectionAdapter.SelectionHolder> {

            /**
             * Raw list; elements of any type are shown through toString.
             */
            List items;
    /**
     * -1 means no row is highlighted.
     */
    int selectedIndex = -1;
    Context context;

    public HighlightSelectionAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public class SelectionHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        public ImageView checkIcon;
        public TextView titleView;

        public SelectionHolder(View itemView) {
            super(itemView);

            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleView = (TextView) itemView.findViewById(R.id.tv_single_title_popwindow);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_single_selection_context);
        }
    }

    @Override
    public SelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection, parent, false);
        SelectionHolder holder = new SelectionHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(SelectionHolder holder, final int position) {

        holder.titleView.setText(items.get(position).toString());

      // Both branches set color, background and icon, so a recycled row never keeps a stale
      // highlight.
      if (position == selectedIndex) {

                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.popwondow_multi_list_background));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
                holder.checkIcon.setVisibility(View.GONE);
            }


        // The row's text is stored as the item view's tag for code that reads the view.
        holder.itemView.setTag(items.get(position).toString());




    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
