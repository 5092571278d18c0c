/*
 * Builds the rows of a studio's action list and makes each row open its action when tapped. The
 * adapter keeps a reference to its StudioActionActivity. Every holder it creates comes from the
 * base adapter's createItemViewHolder and then gets a StudioActionItemClickListener. That listener
 * holds both this adapter and the holder, so it can reach the activity and the row's position.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;

import java.util.List;

class StudioActionAdapter extends BaseRecyclerAdapter {
    final StudioActionActivity activity;

    StudioActionAdapter(StudioActionActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder so that every holder receives the click listener.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = super.createItemViewHolder(parent, viewType);

        holder.itemView.setOnClickListener(new StudioActionItemClickListener(this, holder));

        return holder;
    }


}
