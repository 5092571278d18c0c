/*
 * Binds comment entities to rows showing the author's name, a reformatted creation time, the text
 * and a round head image fetched by Picasso. The list passed in is kept by reference, so
 * clearItems, appendItems and the insert methods change the caller's list, while setItems swaps in
 * a new one. Every change ends with notifyDataSetChanged, which rebinds all rows.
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
import com.lanrator.teacherstudio.model.CommentList;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list with the author's name, time, content and round head image.
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder >{

    private List<CommentList.CommentsEntity> items;
    private Context context;

    public CommentAdapter(Context context,List<CommentList.CommentsEntity> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView, while leaving the attaching to RecyclerView itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_studio_message,parent,false);
        return new CommentHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // A null user gives an empty nickname and the default head image; null content shows as
        // empty text.
        CommentList.CommentsEntity comment = items.get(position);
        if (comment.getUser()!= null )
            holder.nicknameView.setText(""+comment.getUser().getName());
        else
            holder.nicknameView.setText("");
        // The stored time string is read with the first pattern and rewritten with the second,
        // which drops the seconds and uses slashes.
        holder.timeView.setText(""+ DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm",comment.getCreate_time()));
        if (comment.getContent() != null)
            holder.contentView.setText(""+comment.getContent());
        else
            holder.contentView.setText("");
        // The image is only requested for a non-empty head URL; the placeholder and error images
        // are both default_head, and the circle is cropped at 30dp square. Without a URL the
        // recycled row's load is cancelled and it shows default_head.
        if (comment.getUser()!= null && comment.getUser().getHead() !=null && !comment.getUser().getHead().equals("")){
            Picasso.with(context).load(comment.getUser().getHead()).error(R.drawable.default_head).placeholder(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(context,30),DensityUtil.dip2px(context,30)).into(holder.headIcon);
        }else {
            Picasso.with(context).cancelRequest(holder.headIcon);
            holder.headIcon.setImageResource(R.drawable.default_head);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference; later clearItems or appendItems then act on this new list.
     */
    public void setItems(List<CommentList.CommentsEntity> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems(){
        // Empties the shared list in place, so the caller's list is emptied too.
        items.clear();;
        notifyDataSetChanged();
    }

    public void appendItems(List<CommentList.CommentsEntity> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void insertItem(CommentList.CommentsEntity comment,int position){
        // An empty list is replaced by a new ArrayList first, so from then on edits no longer
        // reach the list the caller supplied. position must lie between 0 and the size, or add
        // throws.
        if (items.size()==0){
            items = new ArrayList<>();
        }
        items.add(position,comment);
        notifyDataSetChanged();
    }

    /**
     * Does the same empty-list swap as insertItem, then puts the comment at index 0 so it shows at
     * the top.
     */
    public void prependItem(CommentList.CommentsEntity item){
        if (items.size()==0){
            items = new ArrayList<>();
        }
        items.add(0,item);
        notifyDataSetChanged();
    }

    public static class CommentHolder extends RecyclerView.ViewHolder{

        ImageView headIcon;
        TextView nicknameView;
        TextView timeView;
        TextView contentView;

        public CommentHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView)itemView.findViewById(R.id.tv_studio_nickname);
            timeView = (TextView)itemView.findViewById(R.id.tv_studio_time);
            contentView = (TextView)itemView.findViewById(R.id.tv_studio_content);
            headIcon = (ImageView)itemView.findViewById(R.id.image_studio_head_icon);
        }
    }
}
