package com.lanrator.teacherstudio.activities.Personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrator.teacherstudio.activities.action.ActionDetailActivity;

class OwnerAttentionItemClickListener implements View.OnClickListener {

    final OwnerAttentionAdapter adapter;

    final com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter.BaseViewHolder holder;

    OwnerAttentionItemClickListener(OwnerAttentionAdapter ownerattentionadapter,
            com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter.BaseViewHolder baseviewholder) {
        adapter = ownerattentionadapter;
        holder = baseviewholder;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ActionDetailActivity.class);
        // Reads the adapter position at click time; it is -1 when the item is no longer in the
        // list, and then the tap opens nothing.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        intent.putExtra("action_id", adapter.activity.activities.get(holder.getAdapterPosition())
                .getActivity_id());
        adapter.activity.startActivity(intent);
    }
}
