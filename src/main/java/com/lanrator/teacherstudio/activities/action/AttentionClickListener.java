/*
 * Handles the follow button. A logged-in user toggles the follow through activity.followStudio and
 * sees the label and count change at once; a logged-out user is sent to LoginActivity for a
 * result.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class AttentionClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    AttentionClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SessionStore.isLogin(activity)) {
            // followStatus 0 takes the follow path with 1; any other value unfollows with 0. This
            // listener reads followStatus but does not change it.
            if (activity.followStatus == 0) {
                activity.followStudio(activity.actionId, 1);
                activity.attentionStatusText.setText(activity.getString(R.string.attentioned));
                // The count label must hold an integer; for example "5" becomes "6".
                activity.attentionCountText
                        .setText(String.valueOf(Integer.parseInt(activity.attentionCountText.getText().toString()) + 1));
            } else {
                activity.followStudio(activity.actionId, 0);
                activity.attentionStatusText.setText(activity.getString(R.string.attention));
                activity.attentionCountText
                        .setText(String.valueOf(Integer.parseInt(activity.attentionCountText.getText().toString()) - 1));
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            // REQUEST_CODE lets the activity recognise the login result when it returns.
            activity.startActivityForResult(intent, ActionDetailActivity.REQUEST_CODE);
        }
    }
}
