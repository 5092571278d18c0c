/*
 * Calls activity.loadActionInfo again with the activity's current actionId, so the same action is
 * requested once more.
 */
package com.lanrator.teacherstudio.activities.action;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    ReloadClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadActionInfo(activity.actionId);
    }
}
