/*
 * Shows a list of guestbook entries, one item_message row each, with author name, reformatted
 * time, text, comment and praise counts, a praise icon and a round avatar loaded by Picasso.
 * onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and bindItem. The list
 * passed in is kept by reference: setItems swaps it, while clearItems, addItem and addItems change
 * that same list object and then redraw every row. The three per-item setters only update the
 * entity and leave redrawing to the caller.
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
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.util.List;

public class ActionMessageAdapter extends RecyclerView.Adapter{

    Context context;
    List<LeaveMessageList.GuestbooksEntity> items;

    public ActionMessageAdapter(Context context, List<LeaveMessageList.GuestbooksEntity> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }


    public void bindItem(final ViewHolder holder, int position) {
        holder.userNameView.setText(items.get(position).getUser().getName());
        // Passes the stored pattern and the display pattern; the display form drops the seconds
        // and uses slashes.
        holder.dateView.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", items.get(position).getCreate_time()));
        holder.contentView.setText(items.get(position).getContent());
        // Appending an empty string turns the count into text, so setText shows it instead of
        // reading a number as a resource id.
        holder.commentCountView.setText(items.get(position).getComment_number() + "");
        holder.praiseCountView.setText(items.get(position).getPraise_number() + "");
        // A value of 0 gets the normal icon; any other value gets the pressed one.
        if (items.get(position).getIs_praise() == 0) {
            holder.praiseView.setBackgroundResource(R.drawable.btn_zan_nor);
        } else {
            holder.praiseView.setBackgroundResource(R.drawable.btn_zan_pre);
        }
        // The avatar is cropped by CircleTransform and sized to 30 dp on both sides via dip2px.
        Picasso.with(context)
               .load(items.get(position).getUser().getHead())
               .transform( new CircleTransform())
               .placeholder(R.drawable.default_head)
               .resize(DensityUtil.dip2px(context,30.0F), DensityUtil.dip2px(context,30.0F))
               .into(holder.avatarView);

        holder.itemView.setTag(items.get(position).toString());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }
    public void setItems(List<LeaveMessageList.GuestbooksEntity> items){
        this.items = items;
        // Redraws every row, since a replaced list gives no position ranges to notify.
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(LeaveMessageList.GuestbooksEntity item,int index){
        // The index must lie between 0 and the current size, or List.add throws
        // IndexOutOfBoundsException.
        this.items.add(index,item);
        this.notifyDataSetChanged();
    }

    public void addItems(List<LeaveMessageList.GuestbooksEntity> items){
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setPraised(int index, int isPraised) {
        // Changes the model only; the icon updates once the row is rebound, for example after
        // notifyItemChanged(index).
        items.get(index).setIs_praise(isPraised);
    }

    public void setPraiseNumber(int index, int praiseNumber) {
        items.get(index).setPraise_number(praiseNumber);
    }

    public void setCommentNumber(int index, int commentNumber) {
        items.get(index).setComment_number(commentNumber);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it looks each view up once per row.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{
        public ImageView avatarView;
        public TextView userNameView, dateView, contentView, commentCountView,commentView,praiseCountView,praiseView;
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_message_content);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_action_comment_number);
            commentView = (TextView) itemView.findViewById(R.id.tv_action_comment);
            praiseCountView = (TextView) itemView.findViewById(R.id.tv_action_praise_number);
            praiseView = (TextView) itemView.findViewById(R.id.tv_action_praise);
        }
    }
}
