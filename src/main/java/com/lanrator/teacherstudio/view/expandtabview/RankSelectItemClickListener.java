/*
 * Handles a tap on a row by recording the row in the popup, highlighting it and reporting its
 * index and name.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.adapter.HighlightSelectionAdapter.SelectionHolder;

class RankSelectItemClickListener implements View.OnClickListener {
    final RankSelectAdapter adapter;
    final SelectionHolder holder;
    RankSelectItemClickListener(RankSelectAdapter adapter,SelectionHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        // With no listener set, a tap changes nothing, not even the highlight; a position of -1
        // means the holder is awaiting layout.
        if (adapter.popup.listener!=null && holder.getAdapterPosition()>=0){
            adapter.popup.selectedIndex=holder.getAdapterPosition();
            adapter.popup.adapter.setSelectedIndex(adapter.popup.selectedIndex);
            adapter.popup.listener.onSelected(adapter.popup.selectedIndex,(String) adapter.names.get(adapter.popup.selectedIndex));
        }
    }
}
