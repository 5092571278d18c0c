/*
 * Starts the login screen's countdown button. VerifyCodeHandler passes this runnable to
 * runOnUiThread, so the button is driven on the UI thread.
 */
package com.lanrator.teacherstudio.activities.Personal;

/**
 * 登陆界面：运行时的UI
 */

class LoginUiRunnable
        implements Runnable {

    final VerifyCodeHandler callback;

    LoginUiRunnable(VerifyCodeHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.countDownButton.startCountDown();
    }
}
