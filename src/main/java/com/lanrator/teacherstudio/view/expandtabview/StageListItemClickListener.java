/*
 * Handles a tap on a stage row: it records the row as selectedSubIndex, highlights it and reports
 * region index, stage index and the joined names.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SingleSelectionDebugAdapter.SingleSelectionDebugViewHolder;

class StageListItemClickListener implements View.OnClickListener {
    final StageListAdapter adapter;
    final SingleSelectionDebugViewHolder holder;

    StageListItemClickListener(StageListAdapter adapter,SingleSelectionDebugViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        holder.titleText.setTextColor(adapter.parent.adapter.popup.context.getResources().getColor(R.color.text_6));
        if (adapter.parent.adapter.popup.listener!=null && holder.getAdapterPosition()>=0){
            adapter.parent.adapter.popup.selectedSubIndex=holder.getAdapterPosition();
            adapter.parent.adapter.popup.subAdapter.setSelectedIndex(adapter.parent.adapter.popup.selectedSubIndex);
            // Example: region row 2 and stage row 1 report (2, 1, regionName + first stage name)
            // with no separator. Stage row 0 is the all-stages entry, so a stage row k above 0 is
            // the region's stage k-1.
            adapter.parent.adapter.popup.listener.onSelected(adapter.parent.adapter.popup.selectedIndex,
                    adapter.parent.adapter.popup.selectedSubIndex,
                    (String) adapter.parent.adapter.names.get(adapter.parent.adapter.popup.selectedIndex)+adapter.parent.adapter.popup.stageNames.get(adapter.parent.adapter.popup.selectedSubIndex));
        }
    }
}
