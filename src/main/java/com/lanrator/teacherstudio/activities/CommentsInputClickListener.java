/*
 * Click listener that opens the comment write popup through the activity's showWritePopup.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;

class CommentsInputClickListener implements View.OnClickListener {
    final CommentsActivity activity;

    CommentsInputClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWritePopup();
    }
}
