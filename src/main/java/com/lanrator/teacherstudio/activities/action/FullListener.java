/*
 * Confirms the dialog ActionSignCallback shows when, with orderStatus 0, the order number has
 * reached maxOrderNumber: the label goes back to no_sign_up in text_2 colour, the layout is
 * enabled and orderStatus is 0.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class FullListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    FullListener(ActionSignCallback activitySignCallback) {
        this.owner = activitySignCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        owner.activity.dialog.dismiss();
        owner.activity.signUpStatusText
                .setText(owner.activity.getString(R.string.no_sign_up));
        // Left enabled, unlike the status-based listeners, which disable it.
        owner.activity.signUpLayout.setEnabled(true);
        owner.activity.signUpStatusText.setTextColor(owner.activity
                .getResources().getColor(R.color.text_2));
        owner.activity.orderStatus = 0;
    }
}
