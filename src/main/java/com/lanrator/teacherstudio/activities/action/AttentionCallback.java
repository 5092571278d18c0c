/*
 * Handles the reply to a follow or unfollow request from the activity detail screen. Success flips
 * the screen's followStatus between 0 and 1. Failure moves the label and the follower count back
 * one step in the opposite direction from the request.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class AttentionCallback extends ResultCallback {
    final ActionDetailActivity activity;
    final int followStatus;

    AttentionCallback(ActionDetailActivity actionDetailActivity, Context context, int followStatus) {
        super(context);
        this.activity = actionDetailActivity;
        this.followStatus = followStatus;
    }

    @Override
    public void onString(String json) {
        super.onString(json);

        // Flips the screen's current followStatus, not the sent value kept in this callback. Any
        // value other than 0 becomes 0.
        if (activity.followStatus == 0) {
            //未关注
            activity.followStatus = 1;
        } else {
            activity.followStatus = 0;
        }
    }

    @Override
    public void onFailure(Error error, int requestID) {
        super.onFailure(error, requestID);
        // followStatus is the status that was sent; 0 means the request was an unfollow, so the
        // followed state is put back.
        if (followStatus == 0) {
            //正在关注
            activity.attentionStatusText.setText(activity.getString(R.string.attentioned));
            // The count is parsed from the shown text, e.g. a failed unfollow turns "12" into
            // "13". Text that is not an integer makes parseInt throw NumberFormatException.
            activity.attentionCountText.setText(String.valueOf(Integer.parseInt(activity.attentionCountText.getText().toString()) + 1));
        } else {
            activity.attentionStatusText.setText(activity.getString(R.string.attention));
            activity.attentionCountText.setText(String.valueOf(Integer.parseInt(activity.attentionCountText.getText().toString()) - 1));
        }
    }
}
