/*
 * Recycler adapter for the user's own activities. It attaches an OwnerActionItemClickListener to
 * every new item view, and that listener reads the activity list on the owning
 * OwnerActionActivity.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的：我的活动：适合适配器
 */

class OwnerActionAdapter extends BaseRecyclerAdapter {

    final OwnerActionActivity activity;

    OwnerActionAdapter(OwnerActionActivity owneractionactivity, Context context, List list) {
        super(context, list);
        activity = owneractionactivity;
    }

    public BaseViewHolder createItemViewHolder(
            ViewGroup viewgroup, int viewType) {
        BaseViewHolder baseviewholder = super.createItemViewHolder(viewgroup, viewType);
        // The listener keeps the holder rather than a position, so each click resolves its row at
        // the moment it happens, even after items have moved.
        baseviewholder.itemView.setOnClickListener(
                new OwnerActionItemClickListener(this, baseviewholder));
        return baseviewholder;
    }

    /**
     * All holder creation goes through createItemViewHolder so every holder gets the listener.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        return createItemViewHolder(viewgroup, viewType);
    }
}
