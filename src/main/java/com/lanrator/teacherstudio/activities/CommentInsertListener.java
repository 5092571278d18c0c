/*
 * Popup action that fills the comment input with a fixed prefix followed by the text from
 * CommentsActivity.getClipboardText, then closes the popup if one was given.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.widget.PopupWindow;

class CommentInsertListener implements View.OnClickListener {
    final CommentsActivity activity;
    final String text;
    final PopupWindow popupWindow;

    CommentInsertListener(CommentsActivity activity, String text, PopupWindow popupWindow) {
        this.activity = activity;
        this.text = text;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // setText replaces whatever the user had typed rather than appending to it.
        activity.commentInput.setText(text + CommentsActivity.getClipboardText(activity));
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
