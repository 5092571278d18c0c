/*
 * Confirms the dialog shown when a failure reports order_status 1 while orderStatus is 1: label
 * sign_up_ed in text_2 colour, sign-up layout enabled, orderStatus kept at 1.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class SignUpEdListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    SignUpEdListener(ActionSignCallback activitySignCallback) {
        this.owner = activitySignCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        owner.activity.dialog.dismiss();
        owner.activity.signUpStatusText
                .setText(owner.activity.getString(R.string.sign_up_ed));
        owner.activity.signUpLayout.setEnabled(true);
        owner.activity.signUpStatusText.setTextColor(owner.activity
                .getResources().getColor(R.color.text_2));
        // Same end state as AlreadySignUpListener, which handles order_status 1 when orderStatus
        // is 0.
        owner.activity.orderStatus = 1;
    }
}
