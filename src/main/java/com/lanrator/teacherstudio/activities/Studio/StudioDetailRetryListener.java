package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

/**
 * The toolbar share button opens the share panel.
 */
class StudioDetailRetryListener implements View.OnClickListener {

    final StudioDetialActivity activity;

    StudioDetailRetryListener(StudioDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.share();
    }
}
