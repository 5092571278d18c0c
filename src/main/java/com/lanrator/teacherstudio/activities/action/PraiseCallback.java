/*
 * Applies the server's reply to a like or unlike to the stored row. Success sets the row's liked
 * flag and count. Both success and failure enable the like button again and redraw the list.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class PraiseCallback extends ResultCallback {
    final ActionMessageActivity activity;
    final int position;
    final int praiseState;

    PraiseCallback(ActionMessageActivity messageActivity, Context context, int position, int state) {
        super(context);
        this.activity = messageActivity;
        this.position = position;
        this.praiseState = state;
    }

    @Override
    public void onString(String json) {
        super.onString(json);

        activity.praiseButton.setEnabled(true);
        // position was saved at tap time, so this assumes the row has not moved in guestbooks
        // since then.
        activity.adapter.setPraised(position, praiseState);
        if (praiseState == 1) {
            // The count comes from guestbooks at that position, e.g. 4 likes become 5 after a
            // like, or 3 after an unlike.
            activity.adapter.setPraiseNumber(position, activity.guestbooks.get(position).getPraise_number() + 1);
        } else {
            activity.adapter.setPraiseNumber(position, activity.guestbooks.get(position).getPraise_number() - 1);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Error error, int requestID) {
        super.onFailure(error, requestID);

        // On failure the row's liked flag and count are left as they were.
        activity.praiseButton.setEnabled(true);
        activity.adapter.notifyDataSetChanged();
    }
}
