// Stand-in for com.umeng.update.c (Umeng update SDK, in no registry; the one-letter names are the
// ones this app calls): there is no update server here, so a check answers through the listener
// that there is no update.
package com.umeng.update;

import android.content.Context;

public class c {
    /** Status the check reports: no update. */
    private static final int NO_UPDATE = 1;

    private static k listener;

    /** Check options (Wi-Fi only, auto popup, delta update): nothing to fetch, so nothing to set. */
    public static void d(boolean value) {
    }

    public static void c(boolean value) {
    }

    public static void b(boolean value) {
    }

    public static void a(k updateListener) {
        listener = updateListener;
    }

    /** Checks for an update: none is ever offered here. */
    public static void b(Context context) {
        if (listener != null) {
            listener.a(NO_UPDATE, null);
        }
    }

    /** Would prompt for the offered update; no update is ever offered here. */
    public static void a(Context context, UpdateResponse response) {
    }
}
