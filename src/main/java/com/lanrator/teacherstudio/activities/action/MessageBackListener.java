/*
 * Routes a tap on the message board's toolbar back icon to the activity's onBackPressed, as the
 * system back key would.
 */
package com.lanrator.teacherstudio.activities.action;

import android.view.View;

class MessageBackListener implements View.OnClickListener {
    final ActionMessageActivity activity;

    MessageBackListener(ActionMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
