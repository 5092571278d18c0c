/*
 * Opens ActionMessageActivity for the current action, passing actionId under the "activity_id"
 * extra; the target activity must read that same key.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.view.View;

class OpenMessageClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    OpenMessageClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, ActionMessageActivity.class);
        intent.putExtra("activity_id", activity.actionId);
        activity.startActivity(intent);
    }
}
