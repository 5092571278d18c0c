package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.adapter.SingleChoiceAdapter.SingleChoiceHolder;

/**
 * Main-list click handler: rebuilds the subject list for the chosen stage.
 */
class MultiSelectItemClickListener implements View.OnClickListener {
    final MultiSelectAdapter adapter;
    final SingleChoiceHolder holder;

    MultiSelectItemClickListener(MultiSelectAdapter adapter,SingleChoiceHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // A holder that awaits layout after a data change has no position (-1); its tap is let go.
        if (holder.getAdapterPosition()<0)
            return;
        // Lists and subject index are reset first so a previous stage's subjects never remain in
        // the list.
        adapter.popup.subNames.clear();
        adapter.popup.subIds.clear();
        adapter.popup.selectedSubIndex=-1;
        adapter.popup.selectedIndex=holder.getAdapterPosition();
        // the first entry stands for all stages and has no subject list
        if (adapter.popup.selectedIndex==0){
            // Called without a null check, so a listener must be set before this row can be
            // clicked.
            adapter.popup.listener.onSelected("0","-1",(String) adapter.names.get(adapter.popup.selectedIndex));
            adapter.popup.mainAdapter.setSelectedPosition(0);
        }else {
            adapter.popup.mainAdapter.setSelectedPosition(adapter.popup.selectedIndex);
            // The subject list keeps this listener as its route back to the popup.
            adapter.popup.showSubjects(adapter.data, this);
        }
    }
}
