/*
 * Close button handler that finishes the login screen without setting a result here.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCloseListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
