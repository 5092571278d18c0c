/*
 * Handles a tap in the region column. With stages, it resets the stage state, then either reports
 * the row-0 entry at once or builds and shows the stage list of the chosen region. Without stages,
 * it reports the tapped row directly.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SingleSelectionAdapter.SingleSelectionViewHolder;

class StageSelectItemClickListener implements View.OnClickListener {
    final StageSelectAdapter adapter;
    final SingleSelectionViewHolder holder;
    StageSelectItemClickListener(StageSelectAdapter adapter,SingleSelectionViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        // A holder that awaits layout after a data change has no position (-1); its tap is let go.
        if (holder.getAdapterPosition()<0)
            return;
        // without stages the region is reported directly
        if (!adapter.popup.noStage){
        adapter.popup.stageNames.clear();
        adapter.popup.selectedSubIndex=-1;
        adapter.popup.selectedIndex=holder.getAdapterPosition();
        // Row 0 has no stage list, so it is reported at once with -1 for the stage.
        if (adapter.popup.selectedIndex==0){
            adapter.popup.listener.onSelected(adapter.popup.selectedIndex,-1,(String) adapter.names.get(adapter.popup.selectedIndex));
            adapter.popup.adapter.setSelectedIndex(adapter.popup.selectedIndex);
        }else {
            // A row k above 0 is region k-1 of the base data; its stage names go to the popup's
            // list, led by the all-stages entry. Nothing is reported here; the report waits for a
            // stage tap.
            for (int index=0;index<adapter.data.getRegions().get(adapter.popup.selectedIndex-1).getStages().size();index++) {
                adapter.popup.stageNames.add(adapter.data.getRegions().get(adapter.popup.selectedIndex-1).getStages().get(index).getName());
            }
            adapter.popup.stageNames.add(0,adapter.popup.context.getResources().getString(R.string.allstage));
            // A new stage adapter is built on each tap, with this listener as its route back to
            // the popup.
            adapter.popup.subAdapter=new StageListAdapter(this,adapter.popup.context,adapter.popup.stageNames);
            adapter.popup.adapter.setSelectedIndex(adapter.popup.selectedIndex);
            adapter.popup.secondRecyclerView.setAdapter(adapter.popup.subAdapter);
        }
        }else {
            adapter.popup.selectedIndex=holder.getAdapterPosition();
            adapter.popup.adapter.setSelectedIndex(adapter.popup.selectedIndex);
            adapter.popup.listener.onSelected(adapter.popup.selectedIndex,-1,(String) adapter.names.get(adapter.popup.selectedIndex));
        }
    }
}
