package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

import com.lanrator.teacherstudio.adapter.SingleStringAdapter;
import com.lanrator.teacherstudio.bitmap.LogUtil;

/**
 * Description: 列表中条目点击的事件
 */
class ItemClickListener implements View.OnClickListener{

    final ItemListAdapter adapter;

    final SingleStringAdapter.SingleStringViewHolder holder;

    ItemClickListener(ItemListAdapter adapter, SingleStringAdapter.SingleStringViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click neither changes the selection nor highlights the row.
        // A holder that awaits layout after a data change has no position (-1); its tap is let go.
        if(adapter.owner.listener != null && holder.getAdapterPosition() >= 0){
            adapter.owner.selectedIndex = holder.getAdapterPosition();
            LogUtil.e("index_rank: ++" + adapter.owner.selectedIndex);
            adapter.owner.adapter.setSelectedPosition(adapter.owner.selectedIndex);
            adapter.owner.listener.onSelected(adapter.owner.selectedIndex, (String) adapter.names.get(adapter.owner.selectedIndex));
        }
    }
}
