/*
 * Confirms the dialog shown when a failure with orderStatus 0 carries status "1": the label reads
 * no_sign_up in text_3 colour, statusIcon switches to icon_jiezhi, the sign-up layout is disabled
 * and orderStatus stays 0.
 */
package com.lanrator.teacherstudio.activities.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;

class NoSignUpTimeUpListener extends MaterialDialog.ButtonCallback {
    final ActionSignCallback owner;

    NoSignUpTimeUpListener(ActionSignCallback activitySignCallback) {
        this.owner = activitySignCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        owner.activity.dialog.dismiss();
        owner.activity.signUpStatusText
                .setText(owner.activity.getString(R.string.no_sign_up));
        owner.activity.statusIcon
                .setBackgroundResource(R.drawable.icon_jiezhi);
        // Differs from NoSignUpIngListener only in the icon set above.
        owner.activity.signUpLayout.setEnabled(false);
        owner.activity.signUpStatusText.setTextColor(owner.activity
                .getResources().getColor(R.color.text_3));
        owner.activity.orderStatus = 0;
    }
}
