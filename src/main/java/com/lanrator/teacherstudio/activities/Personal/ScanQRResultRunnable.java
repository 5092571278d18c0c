/*
 * Main-thread step of a successful sign: shows the success dialog for the parsed activity entry,
 * reaching the activity through the request callback that created this runnable.
 */
package com.lanrator.teacherstudio.activities.Personal;

import com.lanrator.teacherstudio.model.Action;

class ScanQRResultRunnable implements Runnable {
    final ScanQRRequestCallback callback;
    final Action.ActivitysEntity entity;
    ScanQRResultRunnable(ScanQRRequestCallback requestCallback, Action.ActivitysEntity entity){
        this.callback = requestCallback;
        this.entity = entity;
    }
    @Override
    public void run() {
        callback.activity.showSignSuccess(entity);
    }
}
