/*
 * Adapter for RankSelectPopup's list: it builds rows through HighlightSelectionAdapter and
 * attaches a RankSelectItemClickListener to each new holder. names holds the strings that listener
 * reports, indexed by row position.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.HighlightSelectionAdapter;

import java.util.List;

class RankSelectAdapter extends HighlightSelectionAdapter {
    final RankSelectPopup popup;
    final List names;

    RankSelectAdapter(RankSelectPopup popup, Context context, List list, List names) { super (context,list);
        this.popup=popup;
        this.names=names;
    }

    @Override
    public SelectionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    /**
     * The listener is bound to the holder, not to a position, so it reads the holder's current
     * adapter position on each tap.
     */
    public SelectionHolder createHolder(ViewGroup viewGroup, int i) {
        SelectionHolder holder=super.onCreateViewHolder(viewGroup,i);
        holder.itemView.setOnClickListener(new RankSelectItemClickListener(this,holder));
        return holder;
    }
}
