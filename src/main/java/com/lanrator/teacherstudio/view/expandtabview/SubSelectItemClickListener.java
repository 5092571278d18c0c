/*
 * Handles a tap on a subject row: it records the row as selectedSubIndex, highlights it and
 * reports the stage id, subject id and joined names to the popup's listener.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.BackgroundSelectionAdapter.BackgroundSelectionHolder;

class SubSelectItemClickListener implements View.OnClickListener {
    final SubSelectAdapter adapter;
    final BackgroundSelectionHolder holder;

    SubSelectItemClickListener(SubSelectAdapter adapter,BackgroundSelectionHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // The text colour changes before the guard, so it applies even when nothing is reported.
        holder.titleView.setTextColor(adapter.parent.adapter.popup.context.getResources().getColor(R.color.text_6));
        if (adapter.parent.adapter.popup.listener!=null && holder.getAdapterPosition()>=0){
            adapter.parent.adapter.popup.selectedSubIndex=holder.getAdapterPosition();
            adapter.parent.adapter.popup.subAdapter.setSelectedPosition(adapter.parent.adapter.popup.selectedSubIndex);
            // Example: stage row 2 with subject row 1 reports ids[2], subIds[1] and names[2] +
            // subNames[1] with no separator. Subject row 0 reports id "0" for all subjects.
            adapter.parent.adapter.popup.listener.onSelected((String) adapter.parent.adapter.ids.get(adapter.parent.adapter.popup.selectedIndex),
                    adapter.parent.adapter.popup.subIds.get(adapter.parent.adapter.popup.selectedSubIndex),
                    (String) adapter.parent.adapter.names.get(adapter.parent.adapter.popup.selectedIndex)+
                            adapter.parent.adapter.popup.subNames.get(adapter.parent.adapter.popup.selectedSubIndex));
        }
    }
}
