/*
 * Confirms the dialog ActionSignCallback shows when a failure reports order_status 0 while
 * orderStatus is 1: label no_sign_up in text_2 colour, sign-up layout enabled, orderStatus 0.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class QuitDoneListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    QuitDoneListener(ActionSignCallback activitySignCallback) {
        this.owner = activitySignCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        owner.activity.dialog.dismiss();
        owner.activity.signUpStatusText
                .setText(owner.activity.getString(R.string.no_sign_up));
        owner.activity.signUpLayout.setEnabled(true);
        owner.activity.signUpStatusText.setTextColor(owner.activity
                .getResources().getColor(R.color.text_2));
        // Same end state as a successful toggle from 1 in ActionSignCallback.onString, except that
        // the count label is left as it is.
        owner.activity.orderStatus = 0;
    }
}
