/*
 * Handles the like button of a row from MessageAdapter. With a user logged in, it sends a like or
 * an unlike for that message; without one, it opens the login screen.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrator.teacherstudio.adapter.ActionMessageAdapter;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class PraiseClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final ActionMessageAdapter.ViewHolder holder;

    PraiseClickListener(MessageAdapter messageAdapter, ActionMessageAdapter.ViewHolder myHolder) {
        this.adapter = messageAdapter;
        this.holder = myHolder;
    }

    @Override
    public void onClick(View v) {
        // A row that is no longer in the list (position -1) takes no tap.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        //点赞
        adapter.activity.praiseButton = (TextView) v;
        // The cast needs the like view to be a TextView. Disabling it blocks a second tap until
        // PraiseCallback replies.
        adapter.activity.praiseButton.setEnabled(false);
        if (SessionStore.isLogin(adapter.activity)) {
            // is_praise 0 sends a like (1); any other value sends an unlike (0). The current
            // adapter position travels with the request so that the callback updates this row.
            if (adapter.activity.guestbooks.get(holder.getAdapterPosition()).getIs_praise() == 0) {
                //未点赞
                adapter.activity.praiseMessage(adapter.activity.guestbooks.get(holder.getAdapterPosition()).getGuestbook_id(), 1, holder.getAdapterPosition());
            } else {
                //取消赞
                adapter.activity.praiseMessage(adapter.activity.guestbooks.get(holder.getAdapterPosition()).getGuestbook_id(), 0, holder.getAdapterPosition());
            }
        } else {
            //未登录状态
            adapter.activity.praiseButton.setEnabled(true);
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            adapter.activity.startActivityForResult(intent, ActionMessageActivity.REQUEST_CODE_LOGIN_FOR_PRAISE);
        }
    }
}
