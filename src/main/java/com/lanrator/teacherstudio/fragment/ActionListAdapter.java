/*
 * Recycler adapter for the action list that attaches a click listener to each row holder when it
 * is created, so a tap opens the matching action through the owning fragment.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;

import java.util.List;

class ActionListAdapter extends BaseRecyclerAdapter {
    final ActionFragment fragment;

    ActionListAdapter(ActionFragment actionFragment, Context context, List dataList) {
        super(context, dataList);
        this.fragment = actionFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.createItemViewHolder(parent, viewType);
        // There is one listener per holder, made once. It reads the position when tapped, so it
        // stays correct after the holder is rebound.
        holder.itemView.setOnClickListener(new ActionItemClickListener(this, holder));
        return holder;
    }
}
