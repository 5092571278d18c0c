/*
 * Routes a tap on the detail screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.lanrator.teacherstudio.activities.action;

import android.view.View;

class ActionDetailBackListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    ActionDetailBackListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
