/*
 * Keeps autofocus repeating: after each focus attempt, successful or not, it posts the activity's
 * focus runnable to run one second later, which starts the next attempt.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.hardware.Camera;

class ScanQRAutoFocusCallback implements Camera.AutoFocusCallback{
    final ScanQRActivity activity;
    ScanQRAutoFocusCallback(ScanQRActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.focusHandler.postDelayed(activity.focusRunnable, 1000);
    }
}
