/*
 * Lists arbitrary objects as single-choice rows labelled by toString(). setSelectedPosition stores
 * the chosen index and rebinds all rows. Binding gives that row the highlight text color and the
 * popup-list background, and every other row the plain text color and the toolbar background. The
 * row view's tag holds its label text.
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
 * Single-choice list; the selected row gets a highlighted text and background color.
 */

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceHolder>{

    Context context;
    List items;
    /**
     * -1 means no row is selected, so all rows bind as plain.
     */
    int selectedPosition = -1;

    public SingleChoiceAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }

    /**
     * There is no range check; an index outside the list simply highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public SingleChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection,parent,false);
        return new SingleChoiceHolder(rootView);
    }

    @Override
    public void onBindViewHolder(SingleChoiceHolder holder, int position) {
        holder.titleView.setText(items.get(position).toString());
        // Setting both colors in each branch keeps a recycled view from carrying the previous
        // row's highlight.
        if (position == selectedPosition){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.popwondow_multi_list_background));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
        }

        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SingleChoiceHolder extends RecyclerView.ViewHolder{
        LinearLayout containerLayout;
        public TextView titleView;
        /**
         * The check icon is looked up but never changed by this adapter.
         */
        public ImageView checkIcon;
        public SingleChoiceHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView)itemView.findViewById(R.id.iv_check);
            titleView = (TextView)itemView.findViewById(R.id.tv_single_title_popwindow);
            containerLayout = (LinearLayout)itemView.findViewById(R.id.layout_single_selection_context);
        }
    }
}
