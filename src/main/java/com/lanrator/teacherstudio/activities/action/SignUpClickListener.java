/*
 * Toggles sign-up for the activity on the detail screen. A logged-in user with orderStatus 0 signs
 * up and one with orderStatus 1 cancels; anyone else is sent to login.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class SignUpClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    SignUpClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SessionStore.isLogin(activity)) {
            // The label changes as soon as the request is sent, before any reply. An orderStatus
            // other than 0 or 1 does nothing.
            if (activity.orderStatus == 0) {
                //未报名
                activity.orderAction(activity.actionId, 1);
                activity.signUpStatusText.setText(activity.getString(R.string.sign_up_ed));
            } else if (activity.orderStatus == 1) {
                //已报名
                activity.orderAction(activity.actionId, 0);
                activity.signUpStatusText.setText(activity.getString(R.string.no_sign_up));
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            // REQUEST_CODE is the detail screen's own request code for this login.
            activity.startActivityForResult(intent, ActionDetailActivity.REQUEST_CODE);
        }
    }
}
