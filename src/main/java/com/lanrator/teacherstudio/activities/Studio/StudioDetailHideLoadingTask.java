/*
 * Runnable posted on the UI thread after a studio detail request fails; it hides the detail
 * content and makes the activity's empty view visible.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

class StudioDetailHideLoadingTask implements Runnable {

    final StudioDetailRequestCallback callback;

    StudioDetailHideLoadingTask(final StudioDetailRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setContentVisible(false);
        callback.activity.emptyView.setVisibility(View.VISIBLE);
    }

}
