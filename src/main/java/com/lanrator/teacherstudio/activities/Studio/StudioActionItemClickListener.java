/*
 * Opens ActionDetailActivity for the tapped row of the studio action list. The row's adapter
 * position is read at click time, not when the holder was bound, and used as an index into the
 * activity's actions list. The chosen action's id goes into the "action_id" extra, which
 * ActionDetailActivity reads in initViews.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrator.teacherstudio.activities.action.ActionDetailActivity;
import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;

class StudioActionItemClickListener implements View.OnClickListener {

    final StudioActionAdapter adapter;
    final BaseRecyclerAdapter.BaseViewHolder holder;

    StudioActionItemClickListener(StudioActionAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A row that is no longer in the list (position -1) takes no tap.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent = new Intent(adapter.activity, ActionDetailActivity.class);
        intent.putExtra("action_id", adapter.activity.actions.get(holder.getAdapterPosition()).getActivity_id());
        adapter.activity.startActivity(intent);
    }
}
