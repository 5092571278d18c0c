/*
 * Popup action that passes a text, fixed when the listener is built, to CommentsActivity.copyText
 * and then closes the popup if one was given.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.widget.PopupWindow;

class CommentCopyListener implements View.OnClickListener {
    final CommentsActivity activity;
    final String text;
    final PopupWindow popupWindow;

    CommentCopyListener(CommentsActivity activity, String text, PopupWindow popupWindow) {
        this.activity = activity;
        this.text = text;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        CommentsActivity.copyText(text, activity);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
