/*
 * Single-choice list of items shown by their toString text, in which the selected row also changes
 * background. selectedPosition starts at -1, so nothing is selected; setSelectedPosition logs the
 * new index through LogUtil and redraws every row. When bound, the matching row gets text_6 text,
 * the popwondow_multi_list_background color and a visible check icon, while the other rows get
 * text_2, toolbar_bg and a hidden icon.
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

public class SingleStringAdapter extends RecyclerView.Adapter{



    Context context;
    List items;
    int selectedPosition = -1;//默认没有选中

    public SingleStringAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
        // Logs each selection change at error level, with the index, through the app's LogUtil.
        LogUtil.e("SingleStringAdapter++index: ++"+index);
        // Redraws all rows so both the old and the new selection are rebound.
        notifyDataSetChanged();
    }

    public SingleStringViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_selection, parent, false);//搭建item布局
        return new SingleStringViewHolder(view);
    }


    public void bindItem(final SingleStringViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).toString());
        if (position == selectedPosition) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_6));
            // Background is set in both branches, because recycled rows keep whatever colour they
            // were last given.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.popwondow_multi_list_background));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The row is tagged with its displayed text, so code that holds only the view can recover
        // the chosen value.
        holder.itemView.setTag(items.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SingleStringViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    public class SingleStringViewHolder extends  RecyclerView.ViewHolder{
        public ImageView checkIcon;
        public TextView titleView;
        LinearLayout layout;
        public SingleStringViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleView = (TextView) itemView.findViewById(R.id.tv_single_title_popwindow);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_single_selection_context);
        }
    }
}
