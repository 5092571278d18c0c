/*
 * Long-press handler that shows a hidden action layout and disables the given text view. The copy
 * and insert listeners in this package undo both steps.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.bitmap.LogUtil;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentsActivity activity;
    final LinearLayout layout;
    final TextView textView;

    CommentLongClickListener(CommentsActivity activity, LinearLayout layout, TextView textView) {
        this.activity = activity;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtil.debug("onLongClick");
        layout.setVisibility(View.VISIBLE);
        textView.setEnabled(false);
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs.
        return false;
    }
}
