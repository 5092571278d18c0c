package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

/**
 * Reply to the verify-code request: a success response starts the countdown button, presumably
 * for a code resend.
 */
class VerifyCodeHandler extends ResultCallback {

    final LoginActivity activity;

    /**
     * The context goes to the base callback; the activity is kept for the UI work after a reply.
     */
    VerifyCodeHandler(LoginActivity loginactivity, Context context) {
        super(context);
        activity = loginactivity;
    }

    @Override
    public void onString(String s) {
        // The base class handles the response before the UI change is posted.
        super.onString(s);
        // Callbacks may arrive off the main thread, so the view change is posted to the UI thread.
        activity.runOnUiThread(new LoginUiRunnable(this));
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        // The base failure handling runs first, then the activity reports the error by status
        // code.
        activity.showRequestError(statusCode);
    }
}
