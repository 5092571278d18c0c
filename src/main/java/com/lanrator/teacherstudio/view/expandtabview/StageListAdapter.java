/*
 * Adapter for the second column of StageSelectPopup, holding the stage names of the chosen region.
 * Each holder gets a StageListItemClickListener. parent, the region-row listener that built this
 * adapter, is the path back to the popup.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.SingleSelectionDebugAdapter;

import java.util.List;

class StageListAdapter extends SingleSelectionDebugAdapter {
    final StageSelectItemClickListener parent;

    StageListAdapter(StageSelectItemClickListener parent, Context context, List data) {
        super(context,data);
        this.parent=parent;
    }

    @Override
    public SingleSelectionDebugViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    public SingleSelectionDebugViewHolder createHolder(ViewGroup viewGroup, int i) {
        SingleSelectionDebugViewHolder holder=super.onCreateViewHolder(viewGroup,i);
        holder.itemView.setOnClickListener(new StageListItemClickListener(this,holder));
        return holder;
    }
}
