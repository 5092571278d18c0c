/*
 * Starts the next autofocus attempt, skipping it when the camera was released or never opened; the
 * autofocus callback reposts this after each attempt.
 */
package com.lanrator.teacherstudio.activities.Personal;

class ScanQRFocusRunnable implements Runnable {
    final ScanQRActivity activity;
    ScanQRFocusRunnable(ScanQRActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.camera != null && activity.autoFocusCallback != null){
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
