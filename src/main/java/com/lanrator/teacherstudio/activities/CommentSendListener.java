/*
 * Send handler for the comment write popup. It shows a non-cancelable progress dialog, kept on the
 * activity so CommentSubmitCallback can dismiss it, then submits the trimmed input for the current
 * talk. No empty check is made here.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.StringUtils;

class CommentSendListener implements View.OnClickListener {
    final CommentsActivity activity;

    CommentSendListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog = new MaterialDialog.Builder(activity).content(R.string.submiting).progress(true, 0, false).cancelable(false).show();
        activity.submitComment(activity.writePopup, activity.talkId, StringUtils.trim(activity.commentInput.getText().toString()));
    }
}
