package com.lanrator.teacherstudio.activities.action;

import android.view.View;

/**
 * Sends the action button tap to the activity, which holds the sign-up and quit logic.
 */
class ActionButtonClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    ActionButtonClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onActionButtonClick();
    }
}
