/*
 * Adds like and comment click handlers to ActionMessageAdapter rows. ActionMessageActivity makes
 * this adapter when a posted message arrives before any list adapter exists.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.ActionMessageAdapter;

import java.util.List;

class NewMessageAdapter extends ActionMessageAdapter {
    final ActionMessageActivity activity;

    NewMessageAdapter(ActionMessageActivity messageActivity, Context context, List dataSet) {
        super(context, dataSet);
        this.activity = messageActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is made through createItemViewHolder so every row gets its listeners.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Each listener keeps the holder rather than a position, so it reads the row's current
        // adapter position when tapped. That stays correct after a new message is inserted at
        // index 0.
        ViewHolder holder = super.createItemViewHolder(parent, viewType);
        holder.praiseView.setOnClickListener(new NewPraiseClickListener(NewMessageAdapter.this, holder));
        holder.commentView.setOnClickListener(new NewCommentClickListener(NewMessageAdapter.this, holder));
        return holder;
    }
}
