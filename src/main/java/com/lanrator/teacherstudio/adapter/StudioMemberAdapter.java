/*
 * Shows the members of one studio, each row with a round avatar, name, intro and an admin marker.
 * The member list is held by reference: setMembers swaps it, while addMembers and clear change the
 * held list in place, and each of them redraws every row.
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
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.model.StudioInfo;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.util.List;

public class StudioMemberAdapter extends RecyclerView.Adapter<StudioMemberAdapter.StudioMemberViewHolder> {
    private List<StudioInfo.StudioEntity.MembersEntity> members;
    private Context context;

    public StudioMemberAdapter(Context context, List<StudioInfo.StudioEntity.MembersEntity> members) {

        this.members = members;
        this.context = context;
    }

    @Override
    public StudioMemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_studio_detial, viewGroup, false);
        StudioMemberViewHolder viewHolder = new StudioMemberViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StudioMemberViewHolder holder, int position) {

        // A null member leaves the row as its recycled state last showed it.
        StudioInfo.StudioEntity.MembersEntity member = members.get(position);
        if (member != null) {
            if (member.getHead() != null && !member.getHead().equals("")) {

                // The head image is resized to 45dp square and cut to a circle, with the default
                // head shown while loading and on error.
                Picasso.with(context).load(member.getHead()).placeholder(R.drawable.default_head).error(R.drawable.default_head).resize(DensityUtil.dip2px(context, 45.0F), DensityUtil.dip2px(context, 45.0F)).transform(new CircleTransform()).into(holder.avatar);
            } else {
                // No head: a recycled row's load is cancelled and it shows the default head.
                Picasso.with(context).cancelRequest(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_head);
            }

            // A null name or intro clears the text so a recycled row does not show an earlier
            // member's.
            if (member.getName() != null) {
                holder.nameText.setText("" + member.getName());

            } else {
                holder.nameText.setText("");
            }
            if (member.getIntro() != null) {
                holder.statusText.setText("" + member.getIntro());
            } else {
                holder.statusText.setText("");
            }
            // Only the string "1" shows the admin marker, and any other value hides it. is_admin
            // must not be null, since equals is called on it.
            if (member.getIs_admin().equals("1")) {
                holder.typeText.setVisibility(View.VISIBLE);
            } else {
                holder.typeText.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Replaces the list reference; the caller's new list is then the one addMembers and clear
     * modify.
     */
    public void setMembers(List<StudioInfo.StudioEntity.MembersEntity> members) {
        this.members = members;
        notifyDataSetChanged();

    }

    /**
     * Appends to whichever list is held, with no duplicate check.
     */
    public void addMembers(List<StudioInfo.StudioEntity.MembersEntity> members) {
        this.members.addAll(members);
        notifyDataSetChanged();

    }

    public void clear() {
        this.members.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the four views of a member row, looked up once when the row is created.
     */
    public static class StudioMemberViewHolder extends RecyclerView.ViewHolder {


        ImageView avatar;
        TextView nameText;
        TextView statusText;
        TextView typeText;

        public StudioMemberViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_member_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_member_type);
            statusText = (TextView) itemView.findViewById(R.id.tv_member_status);
            avatar = (ImageView) itemView.findViewById(R.id.image_studio_detial_icon);
        }


    }


}
