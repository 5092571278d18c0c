/*
 * Runnable that carries one parsed StudioInfo onto the UI thread and passes it to the activity's
 * showStudio. It reaches the activity through the callback that created it.
 */
package com.lanrator.teacherstudio.activities.Studio;

import com.lanrator.teacherstudio.model.StudioInfo;

class StudioDetailUpdateTask implements Runnable {

    final StudioDetailRequestCallback callback;
    final StudioInfo info;

    StudioDetailUpdateTask(final StudioDetailRequestCallback callback, final StudioInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        callback.activity.showStudio(info);
    }

}
