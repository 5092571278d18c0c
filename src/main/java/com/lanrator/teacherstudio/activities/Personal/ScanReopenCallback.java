/*
 * The positive button dismisses the result dialog and sets the decode task idle. Because
 * ScanPreviewCallback checks that flag, scanning resumes on the next frame.
 */
package com.lanrator.teacherstudio.activities.Personal;

import com.afollestad.materialdialogs.MaterialDialog;

class ScanReopenCallback extends MaterialDialog.ButtonCallback {

    final ScanQRActivity activity;

    ScanReopenCallback(ScanQRActivity scanqractivity) {
        activity = scanqractivity;
    }

    public void onPositive(MaterialDialog materialdialog) {
        activity.resultDialog.dismiss();
        activity.decodeTask.setIdle(true);
    }
}
