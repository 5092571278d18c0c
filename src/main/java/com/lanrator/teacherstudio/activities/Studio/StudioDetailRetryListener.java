package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

/**
 * The retry button reloads the studio detail.
 */
class StudioDetailRetryListener implements View.OnClickListener {

    final StudioDetialActivity activity;

    StudioDetailRetryListener(StudioDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }
}
