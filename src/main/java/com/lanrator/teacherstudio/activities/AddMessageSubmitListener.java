/*
 * Submit click handler for the add-message screen. When a target is set and the input is non-empty
 * after trimming, it shows a blocking progress dialog, sends the message and disables the commit
 * button until AddMessageCallback re-enables it.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.StringUtils;

class AddMessageSubmitListener implements View.OnClickListener {
    final AddMessageActivity activity;

    AddMessageSubmitListener(AddMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null targetId, or input for which trimOrNull yields null, makes the click do nothing.
        if (activity.targetId != null && (StringUtils.trimOrNull(activity.messageInput.getText().toString()) != null)) {
            // The dialog is kept on the activity so the callback can dismiss it, and
            // cancelable(false) stops the user from closing it while the request runs.
            activity.dialog = new MaterialDialog.Builder(activity).content(R.string.submiting).progress(true, 0, false).cancelable(false).show();
            activity.sendMessage(activity.targetId, StringUtils.trimOrNull(activity.messageInput.getText().toString()));
            activity.setCommitEnabled(false);
        }
    }
}
