/*
 * Confirms the dialog ActionSignCallback shows when a failure reports order_status 1 while
 * orderStatus is 0: sign_up_ed label in text_2 colour, layout left enabled, orderStatus 1.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class AlreadySignUpListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    AlreadySignUpListener(ActionSignCallback activitySignCallback) {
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
        // Matches the value ActionSignCallback.onString sets after a successful sign-up.
        owner.activity.orderStatus = 1;
    }
}
