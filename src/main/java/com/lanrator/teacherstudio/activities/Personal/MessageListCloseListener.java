/*
 * Close button handler that finishes the message list screen without passing anything back.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

class MessageListCloseListener implements View.OnClickListener {

    final MessageListActivity activity;

    MessageListCloseListener(MessageListActivity messagelistactivity) {
        activity = messagelistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
