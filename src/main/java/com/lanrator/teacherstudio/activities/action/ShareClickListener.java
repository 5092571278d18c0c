package com.lanrator.teacherstudio.activities.action;

import android.view.View;

/**
 * The toolbar share button opens the share panel.
 */
class ShareClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    ShareClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is not used; every click calls share.
     */
    @Override public void onClick(View v) {
        activity.share();
    }
}
