/*
 * Confirms the dialog shown when a failure with orderStatus 1 carries status "2": the label stays
 * sign_up_ed in text_3 colour, statusIcon becomes icon_jxz, the sign-up layout is disabled and
 * orderStatus stays 1.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class SignUpIngQuitListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    SignUpIngQuitListener(ActionSignCallback activitySignCallback) {
        this.owner = activitySignCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        owner.activity.dialog.dismiss();
        owner.activity.signUpStatusText
                .setText(owner.activity.getString(R.string.sign_up_ed));
        owner.activity.statusIcon
                .setBackgroundResource(R.drawable.icon_jxz);
        // Only the icon differs among this listener, SignUpOverQuitListener and
        // SignUpTimeUpQuitListener.
        owner.activity.signUpLayout.setEnabled(false);
        owner.activity.signUpStatusText.setTextColor(owner.activity
                .getResources().getColor(R.color.text_3));
        owner.activity.orderStatus = 1;
    }
}
