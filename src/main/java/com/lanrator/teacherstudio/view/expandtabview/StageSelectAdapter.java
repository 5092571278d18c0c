/*
 * Adapter for the region column of StageSelectPopup: rows come from the stage list through
 * SingleSelectionAdapter, and each holder gets a StageSelectItemClickListener. names and data are
 * what that listener reads to report a region or to build its stage list.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.SingleSelectionAdapter;
import com.lanrator.teacherstudio.model.BaseData;

import java.util.List;

class StageSelectAdapter extends SingleSelectionAdapter {
    final StageSelectPopup popup;
    final List names;
    final BaseData data;

    /**
     * The popup passes the same list as rows and as names.
     */
    StageSelectAdapter(StageSelectPopup popup,Context context,List stage,List names,BaseData data) { super (context,stage);
        this.popup=popup;
        this.names=names;
        this.data=data;
    }

    @Override
    public SingleSelectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    public SingleSelectionViewHolder createHolder(ViewGroup viewGroup, int i) {
        SingleSelectionViewHolder holder=super.onCreateViewHolder(viewGroup,i);
        holder.itemView.setOnClickListener(new StageSelectItemClickListener(this,holder));
        return holder;
    }
}
