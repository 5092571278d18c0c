/*
 * Handles the toolbar back button of StudioDetialActivity: a click only finishes that activity and
 * does nothing else.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

class StudioDetailBackListener implements View.OnClickListener {

    final StudioDetialActivity activity;

    StudioDetailBackListener(StudioDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
