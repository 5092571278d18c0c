/*
 * Click handler for a begin-time row: it marks the row checked, then records the row as the
 * owner's selection, passes it to the owner's adapter, and reports that row's primary and
 * secondary texts.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.CheckedChoiceAdapter;

/**
 * Description: 列表中条目点击的事件
 */
class BeginTimeItemClickListener implements View.OnClickListener{

    final BeginTimeAdapter adapter;

    final CheckedChoiceAdapter.SingleViewHolder holder;

    BeginTimeItemClickListener(BeginTimeAdapter adapter, CheckedChoiceAdapter.SingleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The check icon and highlight color are applied on every tap, even when no selection
        // listener is set.
        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.titleView.setTextColor(adapter.owner.context.getResources().getColor(R.color.text_6));
        // A holder that awaits layout after a data change has no position (-1); its tap is let go.
        if(adapter.owner.listener != null && holder.getAdapterPosition() >= 0){
            adapter.owner.selectedIndex = holder.getAdapterPosition();
            adapter.owner.adapter.setSelectedPosition(adapter.owner.selectedIndex);
            // TimeFilterView fills primaryTexts with ids and secondaryTexts with names, so this
            // reports onSelect(id, name) for the tapped row.
            adapter.owner.listener.onSelect((String) adapter.primaryTexts.get
                            (adapter.owner.selectedIndex),
                    (String) adapter.secondaryTexts.get(adapter.owner
                            .selectedIndex));
        }
    }
}
