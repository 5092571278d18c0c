/*
 * Input callback that keeps a reference to ScanQRActivity and does nothing with each input event
 * it receives.
 */
package com.lanrator.teacherstudio.activities.Personal;

import com.afollestad.materialdialogs.MaterialDialog;

class DialogInputCallback implements MaterialDialog.InputCallback {

    final ScanQRActivity activity;

    DialogInputCallback(ScanQRActivity scanqractivity) {
        activity = scanqractivity;
    }

    @Override
    public void onInput(MaterialDialog materialdialog, CharSequence charsequence) {

    }
}
