/*
 * Insert action in the long-press layout. It re-enables the text view, hides the layout, and
 * appends the text from CommentsActivity.getClipboardText to the comment input.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class InsertTextListener implements View.OnClickListener {
    final CommentsActivity activity;
    final TextView textView;
    final LinearLayout layout;

    InsertTextListener(CommentsActivity activity, TextView textView, LinearLayout layout) {
        this.activity = activity;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        textView.setEnabled(true);
        layout.setVisibility(View.GONE);
        activity.commentInput.setText(activity.commentInput.getText().toString() + CommentsActivity.getClipboardText(activity));
        // setText resets the cursor, so it is moved to the end of the new text for further typing.
        activity.commentInput.setSelection(activity.commentInput.getText().length());
    }
}
