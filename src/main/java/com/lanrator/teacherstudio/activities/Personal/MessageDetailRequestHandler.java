/*
 * Reply handler for the message detail request. On success it marks the message as read in the
 * activity's database. On failure it only runs the base ResultCallback handling, so the message
 * stays unread.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;
import com.lanrator.teacherstudio.bitmap.LogUtil;

class MessageDetailRequestHandler extends ResultCallback {

    final MessageDetialActivity activity;

    MessageDetailRequestHandler(MessageDetialActivity messagedetialactivity, Context context) {
        super(context);
        activity = messagedetialactivity;
    }

    @Override
    public void onString(String s) {
        super.onString(s);
        LogUtil.e("onSYouSuccess");
        activity.markAsRead(activity.database);
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
    }
}
