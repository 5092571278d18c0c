/*
 * Opens the detail screen for a tapped message, passing its studio name, studio id and row
 * position, and waits for a result under REQUEST_MESSAGE.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrator.teacherstudio.model.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageListActivity activity;

    MessageItemClickListener(MessageListActivity messagelistactivity) {
        activity = messagelistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Message message = (Message) adapterView.getAdapter().getItem(position);
        //已读功能
        Intent intent = new Intent(activity, MessageDetialActivity.class);
        intent.putExtra("studio_name", message.getName());
        intent.putExtra("studio_id", message.getStudio_id());
        intent.putExtra("position", position);
        // MessageDetailBackListener puts this position back into the result intent, tying the
        // reply to this row.
        activity.startActivityForResult(intent, MessageListActivity.REQUEST_MESSAGE);
    }
}
