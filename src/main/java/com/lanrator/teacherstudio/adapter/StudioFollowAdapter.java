/*
 * Lists studios with a round logo, level badge, name, intro and a follow button that shows the
 * follower count. Binding a row attaches two listeners: StudioItemClickListener opens the studio
 * detail screen, and FollowClickListener either sends a follow request through follow() or opens
 * login. follow() posts the form and hands the answer to FollowRequestCallback, which updates the
 * same list entry by position and redraws. The context and studios fields are package-visible, and
 * those helper classes read them.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.util.List;

public class StudioFollowAdapter extends RecyclerView.Adapter<StudioFollowAdapter.StudioViewHolder> {
    Context context;
    List<StudioList.StudiosEntity> studios;
    /**
     * Set by onBindViewHolder, not the constructor. follow() relies on a bind having happened
     * first, which holds because the follow button only gets its listener during a bind.
     */
    private ApiClient apiClient;

    public StudioFollowAdapter(Context context, List<StudioList.StudiosEntity> studios) {

        this.studios = studios;
        this.context = context;
    }

    @Override
    public StudioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_studio, viewGroup, false);
        StudioViewHolder viewHolder = new StudioViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StudioViewHolder holder, int position) {
        // A new ApiClient replaces the previous one on every bind, and follow() uses whichever was
        // made last.
        apiClient = new ApiClient(context);

        StudioList.StudiosEntity studio = studios.get(position);

        // An entity with no studio leaves the row unbound.
        if (studio != null && studio.getStudio() != null) {
            // A null intro or name clears the text so a recycled row shows nothing stale.
            if (studio.getStudio().getIntro() != null) {
                holder.detailText.setText("" + studio.getStudio().getIntro());
            } else {
                holder.detailText.setText("");
            }
            if (studio.getStudio().getName() != null) {
                holder.titleText.setText("" + studio.getStudio().getName());

            } else {
                holder.titleText.setText("");
            }
            // Logo loads are 40dp circles. When the logo is missing, the recycled row's load is
            // cancelled and it shows the default head.
            if (studio.getStudio() != null && studio.getStudio().getLogo() != null && !studio.getStudio().getLogo().equals("")) {

                Picasso.with(context).load(studio.getStudio().getLogo()).error(R.drawable.default_head).placeholder(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(context, 40.0F), DensityUtil.dip2px(context, 40.0F)).into(holder.icon);
            } else {
                Picasso.with(context).cancelRequest(holder.icon);
                holder.icon.setImageResource(R.drawable.default_head);
            }
            if (studio.getStudio().getLevel() != null && studio.getStudio().getLevel().getIcon() != null && !studio.getStudio().getLevel().getIcon().equals("")) {

                // The level badge is a 15dp circle with no placeholder; without an icon it is
                // cleared.
                Picasso.with(context).load(studio.getStudio().getLevel().getIcon()).transform(new CircleTransform()).resize(DensityUtil.dip2px(context, 15.0F), DensityUtil.dip2px(context, 15.0F)).into(holder.rankIcon);
            } else {
                Picasso.with(context).cancelRequest(holder.rankIcon);
                holder.rankIcon.setImageDrawable(null);
            }
            // The listeners capture this entity and position. They are replaced on each bind so a
            // recycled row acts for its new item.
            holder.contentLayout.setOnClickListener(new StudioItemClickListener(this, studio));
            // A state of 0 shows the follow label and one background; any other value shows the
            // followed label and the other. Both append the count, so 12 gives "(12)" after the
            // label.
            if (studio.getIs_follow() == 0) {
                holder.attentionButton.setText(context.getString(R.string.attention) + "(" + studio.getStudio().getFollow_number() + ")");
                holder.attentionButton.setBackgroundResource(R.drawable.btn_studio_anniu_sel);
            } else {
                holder.attentionButton.setText(context.getString(R.string.attentioned) + "(" + studio.getStudio().getFollow_number() + ")");
                holder.attentionButton.setBackgroundResource(R.drawable.btn_studio_anniu_nor);
            }


            holder.attentionButton.setOnClickListener(new FollowClickListener(this, studio, position));

        }
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }

    /**
     * Appends to the list currently held, which is the caller's own list, then redraws every row.
     */
    public void addStudios(List<StudioList.StudiosEntity> studios) {
        this.studios.addAll(studios);
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list reference; later addStudios and clear then change this new list.
     */
    public void setStudios(List<StudioList.StudiosEntity> studios) {
        this.studios = studios;
        notifyDataSetChanged();
    }

    public void clear() {

        this.studios.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the six views of one studio row, found once when the row is created.
     */
    public static class StudioViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentLayout;
        TextView titleText;
        TextView detailText;
        ImageView icon;
        ImageView rankIcon;
        Button attentionButton;

        public StudioViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_studio_icon);
            rankIcon = (ImageView) itemView.findViewById(R.id.image_studio_rank);
            titleText = (TextView) itemView.findViewById(R.id.tv_studio_content_title);
            detailText = (TextView) itemView.findViewById(R.id.tv_studio_content_detail);
            attentionButton = (Button) itemView.findViewById(R.id.btn_studio_attention);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_studio_content);

        }


    }

    /**
     * Sends a form POST to studio/follow with type studio, the studio's id as follow_to_id and the
     * requested state, 1 to follow or 0 to unfollow. The callback gets the row position, the
     * requested state and the button, so it can update the count and re-enable the button when the
     * answer arrives.
     */
    final void follow(StudioList.StudiosEntity studio, int is_follow, View view, int position) {
        RequestParams params = new RequestParams();
        params.putString("type", "studio");
        params.putString("follow_to_id", studio.getStudio().getStudio_id());
        params.putInt("is_follow", is_follow);

        apiClient.postForm("studio/follow", params, new FollowRequestCallback(this, context, position, is_follow, studio, view));
    }

}
