/*
 * Handles the comment button of a row built by NewMessageAdapter, the adapter made when the first
 * message is posted to an empty board. It saves the tapped position, then opens that message's
 * comments, or the login screen if no user is logged in.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrator.teacherstudio.adapter.ActionMessageAdapter;
import com.lanrator.teacherstudio.activities.CommentsActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class NewCommentClickListener implements View.OnClickListener {
    final NewMessageAdapter adapter;
    final ActionMessageAdapter.ViewHolder holder;

    NewCommentClickListener(NewMessageAdapter messageAdapter, ActionMessageAdapter.ViewHolder myHolder) {
        this.adapter = messageAdapter;
        this.holder = myHolder;
    }

    @Override
    public void onClick(View v) {
        // A row that is no longer in the list (position -1) takes no tap.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Saved first because onActivityResult uses it for both REQUEST_CODE_COMMENTS and
        // REQUEST_CODE_LOGIN_FOR_COMMENT.
        adapter.activity.clickedPosition = holder.getAdapterPosition();
        if (SessionStore.isLogin(adapter.activity)) {
            //已登录状态
            Intent intent = new Intent(adapter.activity, CommentsActivity.class);
            intent.putExtra("type", 2);
            // guestbooks is read at the index the adapter reports, so the list and the adapter
            // must hold the messages in the same order. Type 2 and the "activity" extra match what
            // CommentClickListener sends.
            intent.putExtra("activity", adapter.activity.guestbooks.get(holder.getAdapterPosition()).getGuestbook_id());
            adapter.activity.startActivityForResult(intent, ActionMessageActivity.REQUEST_CODE_COMMENTS);
        } else {
            //未登录
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            adapter.activity.startActivityForResult(intent, ActionMessageActivity.REQUEST_CODE_LOGIN_FOR_COMMENT);
        }
    }
}
