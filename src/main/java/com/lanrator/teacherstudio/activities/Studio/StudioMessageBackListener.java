/*
 * Handles the toolbar back button of StudioMessageActivity: a click only finishes that activity
 * and does nothing else.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

class StudioMessageBackListener implements View.OnClickListener {

    final StudioMessageActivity activity;

    StudioMessageBackListener(StudioMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
