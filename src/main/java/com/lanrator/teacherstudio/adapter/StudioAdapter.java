/*
 * Binds studio entries to rows with a round logo, a level icon, the name and the intro, loading
 * both images through Picasso at sizes converted from dp to pixels. Rows whose entry carries a
 * studio id get a StudioListClickListener built from this adapter and the entry. The list is held
 * by reference: setStudios swaps it, while addStudios and clearItems change it in place. Each of
 * these is followed by a full rebind.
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
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.util.List;

/**
 * Studio list with logo, level icon, name and intro.
 */
public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioHolder>{

    Context context;
    private List<StudioList.StudiosEntity> studios;

    public StudioAdapter(Context context,List<StudioList.StudiosEntity> ownerStudios){
        this.studios = ownerStudios;
        this.context = context;
    }

    @Override
    public StudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater uses the adapter's context; passing parent with attachToRoot false resolves
        // the layout params without attaching, which RecyclerView does itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_owner_studio,parent,false);
        return new StudioHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final StudioHolder holder, final int position) {
        StudioList.StudiosEntity bean = studios.get(position);
        // A null entry, or one with no studio, leaves the row unbound, so a recycled view shows its
        // previous contents.
        if (bean != null && bean.getStudio() != null){
            if (bean.getStudio().getName() != null)
                holder.nameView.setText(""+bean.getStudio().getName());
            else
                holder.nameView.setText("");
            if (bean.getStudio().getIntro() != null)
                holder.introView.setText(""+bean.getStudio().getIntro());
            else
                holder.introView.setText("");
            // The studio check here repeats the outer one. A non-empty logo is loaded with
            // default_head as both placeholder and error image, and cropped round at 40dp.
            if (bean.getStudio() != null && bean.getStudio().getLogo() != null && !bean.getStudio().getLogo().equals(""))
                Picasso.with(context).load(bean.getStudio().getLogo()).error(R.drawable.default_head).placeholder(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(context,40),DensityUtil.dip2px(context,40)).into(holder.iconImage);
            else {
                // Cancelling first stops a still-running load for the view's earlier row from
                // replacing the default image.
                Picasso.with(context).cancelRequest(holder.iconImage);
                holder.iconImage.setImageResource(R.drawable.default_head);
            }
            // The level icon loads only when the level and its icon URL are present, cropped to a
            // 15dp circle with no placeholder; otherwise it is cleared.
            if (bean.getStudio().getLevel() != null && bean.getStudio().getLevel().getIcon() != null && !bean.getStudio().getLevel().getIcon().equals("")){
                Picasso.with(context).load(bean.getStudio().getLevel().getIcon()).transform(new CircleTransform()).resize(DensityUtil.dip2px(context,15),DensityUtil.dip2px(context,15)).into(holder.rankImage);
            }else {
                Picasso.with(context).cancelRequest(holder.rankImage);
                // Clearing the drawable leaves the level icon blank instead of showing a default.
                holder.rankImage.setImageDrawable(null);
            }

            // A click listener is only attached when there is a studio id; a recycled view without
            // one has its earlier row's listener removed.
            if (bean.getStudio().getStudio_id() != null && !bean.getStudio().getStudio_id().equals("")){
                holder.itemView.setOnClickListener(new StudioListClickListener(this,bean));
            }else {
                holder.itemView.setOnClickListener(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }

    /**
     * Replaces the reference, so later addStudios and clearItems work on this list.
     */
    public void setStudios(List<StudioList.StudiosEntity> studios){
        this.studios = studios;
        notifyDataSetChanged();
    }

    public void addStudios(List<StudioList.StudiosEntity> studios){
        // Appends to the current list in place; this is the caller's list unless setStudios
        // replaced it.
        this.studios.addAll(studios);
        notifyDataSetChanged();
    }

    public void clearItems(){
        // Empties the list in place, so the caller's reference to it sees the list emptied too.
        studios.clear();;
        notifyDataSetChanged();
    }

    public static class StudioHolder extends RecyclerView.ViewHolder{

        ImageView iconImage;
        ImageView rankImage;
        TextView nameView;
        TextView introView;

        public StudioHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView)itemView.findViewById(R.id.image_studio_icon);
            rankImage = (ImageView)itemView.findViewById(R.id.image_studio_rank);
            nameView = (TextView)itemView.findViewById(R.id.tv_studio_content_title);
            introView = (TextView)itemView.findViewById(R.id.tv_studio_content_detail);
        }
    }

    private StudioItemClickListener itemClickListener;

    public void setOnItemClickListener(StudioItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Callback that receives the clicked row view and its position.
     */
    public interface StudioItemClickListener{
        public void onItemClick(View v,int position);
    }
}
