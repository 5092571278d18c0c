/*
 * Copy action in the long-press layout. It passes the whole current comment input to
 * CommentsActivity.copyText, re-enables the text view, hides the layout that
 * CommentLongClickListener showed, and confirms with a toast.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.ToastUtil;

class CopyToBoardListener implements View.OnClickListener {
    final CommentsActivity activity;
    final TextView textView;
    final LinearLayout layout;

    CopyToBoardListener(CommentsActivity activity, TextView textView, LinearLayout layout) {
        this.activity = activity;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        CommentsActivity.copyText(activity.commentInput.getText().toString(), activity);
        textView.setEnabled(true);
        layout.setVisibility(View.GONE);
        ToastUtil.show(activity, activity.getString(R.string.copy_to_board));
    }
}
