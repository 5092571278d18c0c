/*
 * Adapter for SingleSelectPopup: rows come from the data list through CheckedSelectionAdapter, and
 * each new holder gets a SingleSelectItemClickListener. primaryValues and secondaryValues are the
 * two parallel lists that listener reports by row position.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.CheckedSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

class SingleSelectAdapter extends CheckedSelectionAdapter {
    final SingleSelectPopup popup;
    final ArrayList primaryValues;
    final ArrayList secondaryValues;

    /**
     * The popup passes ids as primaryValues and the titles again as secondaryValues, so both must
     * be at least as long as the row list.
     */
    SingleSelectAdapter(SingleSelectPopup popup,Context context,List data,ArrayList ids,ArrayList values) { super (context,data);
        this.popup=popup;
        this.primaryValues=ids;
        this.secondaryValues=values;
    }

    @Override
    public CheckedSelectionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    public CheckedSelectionHolder createHolder(ViewGroup viewGroup, int i) {
        CheckedSelectionHolder holder=super.onCreateViewHolder(viewGroup,i);
        holder.itemView.setOnClickListener(new SingleSelectItemClickListener(this,holder));
        return holder;
    }
}
