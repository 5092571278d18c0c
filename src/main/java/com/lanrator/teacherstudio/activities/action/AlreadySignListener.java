/*
 * Confirms the dialog ActionSignCallback shows when a failure reports order_status 2 while
 * orderStatus is 0: the label shows sign_in_ed in text_3 colour, the sign-up layout is disabled
 * and orderStatus becomes 2.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class AlreadySignListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    AlreadySignListener(ActionSignCallback activitySignCallback) {
        this.owner = activitySignCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Dismisses the dialog stored on the activity, not the dialog argument.
        owner.activity.dialog.dismiss();
        owner.activity.signUpStatusText
                .setText(owner.activity.getString(R.string.sign_in_ed));
        owner.activity.signUpLayout.setEnabled(false);
        owner.activity.signUpStatusText.setTextColor(owner.activity
                .getResources().getColor(R.color.text_3));
        owner.activity.orderStatus = 2;
    }
}
