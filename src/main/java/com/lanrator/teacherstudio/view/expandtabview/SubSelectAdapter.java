/*
 * Adapter for the subject column of MultiSelectPopup, and each holder gets a
 * SubSelectItemClickListener. parent, the stage listener passed to showSubjects, is how that
 * handler reaches the stage adapter's ids and names and the popup.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.BackgroundSelectionAdapter;

import java.util.List;

class SubSelectAdapter extends BackgroundSelectionAdapter {
    final MultiSelectItemClickListener parent;

    /**
     * parent may carry no holder; the subject handler reads only its adapter.
     */
    SubSelectAdapter(MultiSelectItemClickListener parent, Context context, List data) {
        super(context,data);
        this.parent=parent;
    }

    @Override
    public BackgroundSelectionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    public BackgroundSelectionHolder createHolder(ViewGroup viewGroup, int i) {
        BackgroundSelectionHolder holder=super.onCreateViewHolder(viewGroup,i);
        holder.itemView.setOnClickListener(new SubSelectItemClickListener(this,holder));
        return holder;
    }
}
