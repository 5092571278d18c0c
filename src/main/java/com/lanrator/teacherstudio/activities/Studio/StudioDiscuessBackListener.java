/*
 * Handles the toolbar back button of StudioDiscuessActivity: a click only finishes that activity
 * and does nothing else.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

class StudioDiscuessBackListener implements View.OnClickListener {

    final StudioDiscuessActivity activity;

    StudioDiscuessBackListener(StudioDiscuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
