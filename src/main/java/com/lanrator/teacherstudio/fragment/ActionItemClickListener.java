/*
 * Opens the detail screen for a tapped row of the action list, passing the activity id of the row
 * at the holder's current adapter position.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrator.teacherstudio.activities.action.ActionDetailActivity;
import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;

class ActionItemClickListener implements View.OnClickListener {
    final ActionListAdapter adapter;
    final BaseRecyclerAdapter.BaseViewHolder holder;

    ActionItemClickListener(ActionListAdapter actionListAdapter, BaseRecyclerAdapter.BaseViewHolder baseViewHolder) {
        this.adapter = actionListAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View v) {
        // A row that is no longer in the list (position -1) takes no tap.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The position is read at tap time, not when the row was bound, so the id still matches
        // the row after items are inserted or removed.
        Intent intent = new Intent(this.adapter.fragment.getActivity(), ActionDetailActivity.class);
        // This relies on the fragment's activities list being in the same order as the adapter
        // rows. The id is sent under the key "action_id".
        intent.putExtra("action_id", this.adapter.fragment.activities.get(this.holder.getAdapterPosition()).getActivity_id());
        this.adapter.fragment.startActivity(intent);
    }
}
