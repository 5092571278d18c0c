package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SimpleSingleAdapter.SimpleSingleViewHolder;

/**
 * Click handler for rows of a LevelAdapter; it marks the row checked and reports the pair of
 * values at the clicked position to the popup's listener.
 */
class SingleAdapterClickListener implements View.OnClickListener {
    final LevelAdapter adapter;
    final SimpleSingleViewHolder holder;

    SingleAdapterClickListener(LevelAdapter adapter,SimpleSingleViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // The row is styled as checked even when no listener is set; only the stored selection and
        // the callback depend on the listener.
        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.titleView.setTextColor(adapter.owner.context.getResources().getColor(R.color.text_6));
        if (adapter.owner.listener!=null && holder.getAdapterPosition()>=0){
            // The position is read at click time rather than captured at bind time, so it stays
            // correct after rows move.
            adapter.owner.selectedIndex=holder.getAdapterPosition();
            adapter.owner.adapter.setSelectedPosition(adapter.owner.selectedIndex);
            // primaryTexts and secondaryTexts are indexed by the same position, so both lists
            // must be at least as long as the row count.
            adapter.owner.listener.onSelect((String) adapter.primaryTexts.get(adapter.owner.selectedIndex), (String) adapter.secondaryTexts.get(adapter.owner.selectedIndex));
        }
    }
}
