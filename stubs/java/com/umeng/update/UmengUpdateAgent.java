// Stand-in for com.umeng.update.UmengUpdateAgent (Umeng update SDK, in no registry): there is no
// update server here, so a check answers through the listener that there is no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /** Status the check reports: no update. */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    /** Check options: nothing to fetch, so nothing to set. */
    public static void setUpdateOnlyWifi(boolean value) {
    }

    public static void setUpdateAutoPopup(boolean value) {
    }

    public static void setDeltaUpdate(boolean value) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks for an update: none is ever offered here. */
    public static void update(Context context) {
        // Answers within this call; Umeng answers after its server check.
        if (listener != null) {
            listener.onUpdateReturned(NO_UPDATE, null);
        }
    }

    /** Would prompt for the offered update; no update is ever offered here. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
