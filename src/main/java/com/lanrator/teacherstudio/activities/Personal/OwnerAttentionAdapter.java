package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Recycler adapter for followed activities. Every holder it creates gets an
 * OwnerAttentionItemClickListener bound to that holder, which reads the activity list on
 * OwnerAttentionActivity.
 */
class OwnerAttentionAdapter extends BaseRecyclerAdapter {


    final OwnerAttentionActivity activity;

    OwnerAttentionAdapter(OwnerAttentionActivity ownerattentionactivity, Context ctx, List data) {
        super(ctx, data);
        activity = ownerattentionactivity;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.createItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(
                new OwnerAttentionItemClickListener(this, holder));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sending creation through createItemViewHolder is what attaches the click listener to
        // every holder.
        return createItemViewHolder(parent, viewType);
    }
}
