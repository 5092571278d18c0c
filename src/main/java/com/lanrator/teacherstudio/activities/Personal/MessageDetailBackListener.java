/*
 * Back handler for the message detail screen. It returns RESULT_OK with the position the screen
 * was opened for, so the list can match the reply to its row.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MessageDetailBackListener implements View.OnClickListener {

    final MessageDetialActivity activity;

    MessageDetailBackListener(MessageDetialActivity messagedetialactivity) {
        activity = messagedetialactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("position", activity.position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
