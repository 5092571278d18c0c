/*
 * The positive button closes the input dialog and submits its text as a barcode. The negative
 * button keeps the default behavior.
 */
package com.lanrator.teacherstudio.activities.Personal;

import com.afollestad.materialdialogs.MaterialDialog;

class InputConfirmCallback extends MaterialDialog.ButtonCallback {

    final ScanQRActivity activity;

    InputConfirmCallback(ScanQRActivity scanqractivity) {
        activity = scanqractivity;
    }

    public void onPositive(MaterialDialog materialdialog) {
        activity.inputDialog.dismiss();
        // Every space is removed first, so 1234 5678 is submitted as 12345678.
        activity.submitBarcode(
                activity.inputDialog.getInputEditText().getText().toString()
                        .replaceAll(" ", ""));
    }

    public void onNegative(MaterialDialog materialdialog) {
        super.onNegative(materialdialog);
    }
}
