package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

/**
 * The toolbar share button opens the share panel.
 */
class StudioDetailShareListener implements View.OnClickListener {

    final StudioDetialActivity activity;

    /**
     * Keeps the activity so a click can reach its share method.
     */
    StudioDetailShareListener(StudioDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.share();
    }
}
