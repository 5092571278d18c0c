/*
 * Click listener that gives the comments screen the same handling as the system back key.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;

class CommentsBackListener implements View.OnClickListener {
    final CommentsActivity activity;

    CommentsBackListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
