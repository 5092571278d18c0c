/*
 * Shows activity entries as item_action rows with address, level name, title, start date, three
 * counters and a wide cover image loaded by Picasso. The RecyclerView callbacks hand off to
 * createItemViewHolder and bindItem. The list is held by reference: setItems replaces it, while
 * clearItems and addItems change the caller's list and redraw every row.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;

import java.util.List;

public class BaseRecyclerAdapter extends RecyclerView.Adapter {

    Context context;
    List<Action.ActivitysEntity> items;

    public BaseRecyclerAdapter(Context context, List<Action.ActivitysEntity> items) {
        this.context = context;
        this.items = items;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);//搭建item布局
        return new BaseViewHolder(view);
    }


    public void bindItem(final BaseViewHolder holder, int position) {
        holder.addressView.setText(items.get(position).getAddress());
        holder.levelView.setText(items.get(position).getLevel().getName());
        holder.titleView.setText(items.get(position).getTitle());
        // The begin time is converted to a date-only yyyy/MM/dd form; the leading empty string
        // makes the result a String.
        holder.beginTimeView.setText("" + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd", items.get(position).getBegin_time()));
        holder.hitNumberView.setText(items.get(position).getHit_number());
        holder.orderNumberView.setText(items.get(position).getOrder_number());
        holder.followNumberView.setText(items.get(position).getFollow_number());
        //获取屏幕的宽
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Each bind asks the window manager for the current screen width, so rows follow the
        // display the context belongs to.
        int width = display.getWidth();
        // The cover is the screen width by two fifths of it: a 1080 px screen gives 1080 * 2 / 5 =
        // 432 px, and integer division truncates, so 1081 also gives 432.
        int height = width * 2 / 5;
        Picasso.with(context)
                .load(items.get(position).getImage())
                .placeholder(R.drawable.default_rectangle)
                .resize(width, height)
                .into(holder.coverImage);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }
    public void setItems(List<Action.ActivitysEntity> items){
        this.items = items;
        this.notifyDataSetChanged();
    }
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
    public void addItems(List<Action.ActivitysEntity> items){
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
    /**
     * An inner class, so each holder keeps a reference to its adapter instance.
     */
    public class BaseViewHolder extends  RecyclerView.ViewHolder{
        public ImageView coverImage;
        public TextView levelView,titleView, addressView, beginTimeView, hitNumberView, orderNumberView, followNumberView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_action_image);
            levelView = (TextView) itemView.findViewById(R.id.tv_action_level);
            titleView = (TextView) itemView.findViewById(R.id.tv_action_title);
            addressView = (TextView) itemView.findViewById(R.id.tv_action_address);
            beginTimeView = (TextView) itemView.findViewById(R.id.tv_action_begintime);
            hitNumberView = (TextView) itemView.findViewById(R.id.tv_action_hit_number);
            orderNumberView = (TextView) itemView.findViewById(R.id.tv_action_order_number);
            followNumberView = (TextView) itemView.findViewById(R.id.tv_action_follow_number);
        }
    }
}
