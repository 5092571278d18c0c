/*
 * Marks the tapped row checked, then records and reports its position through the popup.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.CheckedSelectionAdapter.CheckedSelectionHolder;

class SingleSelectItemClickListener implements View.OnClickListener {
    final SingleSelectAdapter adapter;
    final CheckedSelectionHolder holder;
    SingleSelectItemClickListener(SingleSelectAdapter adapter,CheckedSelectionHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        // The check icon and text colour change before the guard, so they show even when no
        // listener is set or the position is -1.
        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.titleView.setTextColor(adapter.popup.context.getResources().getColor(R.color.text_6));
        if (adapter.popup.listener!=null && holder.getAdapterPosition()>=0){
                adapter.popup.selectedPosition=holder.getAdapterPosition();
                adapter.popup.adapter.setSelectedPosition(adapter.popup.selectedPosition);
                // Example: a tap on row 2 reports primaryValues[2] and secondaryValues[2], the id
                // and the title of that row.
                adapter.popup.listener.onSelected((String) adapter.primaryValues.get(adapter.popup.selectedPosition), (String) adapter.secondaryValues.get(adapter.popup.selectedPosition));
        }
    }
}
