package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SingleCheckAdapter.SingleCheckHolder;

/**
 * Click handler for rows of a SingleListAdapter; it marks the row checked and reports the pair of
 * values at the clicked position to the popup's listener.
 */
class SingleAdapterClickListener implements View.OnClickListener {
    final SingleListAdapter adapter;
    final SingleCheckHolder holder;

    SingleAdapterClickListener(SingleListAdapter adapter,SingleCheckHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // The row is styled as checked even when no listener is set; only the stored selection and
        // the callback depend on the listener.
        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.titleView.setTextColor(adapter.popup.context.getResources().getColor(R.color.text_6));
        if (adapter.popup.listener!=null){
            // The position is read at click time rather than captured at bind time, so it stays
            // correct after rows move.
            adapter.popup.selectedPosition=holder.getAdapterPosition();
            adapter.popup.adapter.setSelectedPosition(adapter.popup.selectedPosition);
            // primaryValues and secondaryValues are indexed by the same position, so both lists
            // must be at least as long as the row count.
            adapter.popup.listener.onSelected((String) adapter.primaryValues.get(adapter.popup.selectedPosition), (String) adapter.secondaryValues.get(adapter.popup.selectedPosition));
        }
    }
}
