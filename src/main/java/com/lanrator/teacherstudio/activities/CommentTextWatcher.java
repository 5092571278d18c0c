/*
 * Keeps the given text view in step with the comment input. It enables the view in one colour
 * while the input holds text that does not trim to empty, and disables it in another colour
 * otherwise, checking again on every change.
 */
package com.lanrator.teacherstudio.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.StringUtils;

class CommentTextWatcher implements TextWatcher {
    final CommentsActivity activity;
    final TextView textView;

    CommentTextWatcher(CommentsActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field skips the trim. Input that trims to "" counts as blank and disables the
        // view.
        if (activity.commentInput.getText().length() > 0 && !StringUtils.trim(activity.commentInput.getText().toString()).equals("")) {
            textView.setEnabled(true);
            textView.setTextColor(activity.getResources().getColor(R.color.text_1));
        } else {
            textView.setEnabled(false);
            textView.setTextColor(activity.getResources().getColor(R.color.text_3));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
