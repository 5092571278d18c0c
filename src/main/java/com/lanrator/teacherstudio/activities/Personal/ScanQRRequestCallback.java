/*
 * Handles the sign request for a scanned or typed code: a successful response is parsed into an
 * activity entry and handed to the main thread to show the success dialog, while a failure goes
 * straight to the activity's error mapping.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class ScanQRRequestCallback extends ResultCallback{
    final ScanQRActivity activity;
    ScanQRRequestCallback(ScanQRActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
    @Override
    public void onString(String s) {
        super.onString(s);
        final Action.ActivitysEntity activitysEntity = Action.ActivitysEntity.getActivitysEntity(s);
        // runOnUiThread runs the runnable at once when already on the main thread and otherwise
        // posts it there, so the dialog is always built on the main thread.
        activity.runOnUiThread(
                new ScanQRResultRunnable(this,activitysEntity));
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        activity.handleSignError(error, statusCode);
    }
}
