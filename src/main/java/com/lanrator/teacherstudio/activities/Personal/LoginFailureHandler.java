package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

/**
 * Despite the name, a success response starts the countdown button, presumably for a code resend.
 */
class LoginFailureHandler extends ResultCallback {

    final LoginActivity activity;

    LoginFailureHandler(LoginActivity loginactivity, Context context) {
        super(context);
        activity = loginactivity;
    }

    @Override
    public void onString(String s) {
        super.onString(s);
        // Callbacks may arrive off the main thread, so the view change is posted to the UI thread.
        activity.runOnUiThread(new LoginUiRunnable(this));
    }

    @Override
    public void onFailure(Error error, int i) {
        super.onFailure(error, i);
        activity.showRequestError(i);
    }
}
