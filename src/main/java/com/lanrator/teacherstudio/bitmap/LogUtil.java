package com.lanrator.teacherstudio.bitmap;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class LogUtil {
    private static final String TAG = "teacherstudio";

    public static void e(String msg) {
        // valueOf turns a null message into the text "null" before logging.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
