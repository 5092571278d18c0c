/*
 * Binds guestbook entries to rows showing nickname, time, content and a circular head image loaded
 * with Picasso. Null user or content fields fall back to empty text or the default head, so
 * recycled rows never show stale data. setMessages swaps in a new list. addMessages,
 * insertMessage, prependMessage and clear change the held list in place, and every change redraws
 * all rows.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.util.List;

public class StudioMessageAdapter extends RecyclerView.Adapter<StudioMessageAdapter.MessageHolder> {

    private List<LeaveMessageList.GuestbooksEntity> messages;
    private Context context;

    public static class MessageHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        TextView nicknameView;
        TextView timeView;
        TextView contentView;

        public MessageHolder(View itemView) {
            super(itemView);

            nicknameView = (TextView) itemView.findViewById(R.id.tv_studio_nickname);
            timeView = (TextView) itemView.findViewById(R.id.tv_studio_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_studio_content);
            headView = (ImageView) itemView.findViewById(R.id.image_studio_head_icon);

        }

    }

    public StudioMessageAdapter(Context context, List<LeaveMessageList.GuestbooksEntity> guestbooks) {
        this.messages = guestbooks;
        this.context = context;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_studio_message, parent, false);
        MessageHolder holder = new MessageHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {


        LeaveMessageList.GuestbooksEntity guest = messages.get(position);

        // Without a user the nickname is blanked.
        if(guest.getUser()!=null) {
            holder.nicknameView.setText("" + guest.getUser().getName());
        }else{
            holder.nicknameView.setText("");
        }

        // The creation time is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm".
        holder.timeView.setText("" + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", guest.getCreate_time()));

        if(guest.getContent()!=null) {
            holder.contentView.setText("" + guest.getContent());
        }else{
            holder.contentView.setText("");
        }

        // With no user or an empty head URL a recycled row's load is cancelled and the image view
        // shows default_head.
        if (guest.getUser() != null && guest.getUser().getHead() != null && !guest.getUser().getHead().equals("")) {
            // Default head serves as both placeholder and error image; the result is cropped to a
            // circle and sized 30dp square.
            Picasso.with(context).load(guest.getUser().getHead()).error(R.drawable.default_head).placeholder(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(context, 30f), DensityUtil.dip2px(context, 30f)).into(holder.headView);
        } else {
            Picasso.with(context).cancelRequest(holder.headView);
            holder.headView.setImageResource(R.drawable.default_head);
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setMessages(List<LeaveMessageList.GuestbooksEntity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(List<LeaveMessageList.GuestbooksEntity> guestbooks) {
        this.messages.addAll(guestbooks);
        notifyDataSetChanged();
    }

    public void clear() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    /**
     * position must lie from 0 to the current size, or List.add throws IndexOutOfBoundsException.
     */
    public void insertMessage(LeaveMessageList.GuestbooksEntity guestbook, int position) {
        this.messages.add(position, guestbook);
        notifyDataSetChanged();
    }

    /**
     * Puts the entry at index 0, the top row.
     */
    public void prependMessage(LeaveMessageList.GuestbooksEntity guestbook) {
        this.messages.add(0, guestbook);
        notifyDataSetChanged();
    }
}
