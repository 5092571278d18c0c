/*
 * Opens the main screen and finishes the start screen. StartActivity posts it with a 3000 ms delay
 * when base data is already cached.
 */
package com.lanrator.teacherstudio.activities;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final StartActivity activity;

    LaunchMainRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
