/*
 * Handles the server reply to posting a new guestbook message. On success it hands the new
 * guestbook id and the posted text back to the caller as an OK result and closes the screen. On
 * failure it shows a toast and leaves the screen open. Both paths re-enable the commit button and
 * dismiss the progress dialog that AddMessageSubmitListener opened.
 */
package com.lanrator.teacherstudio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.request.ResultCallback;

class AddMessageCallback extends ResultCallback {
    final AddMessageActivity activity;
    final String content;

    AddMessageCallback(AddMessageActivity activity, Context context, String content) {
        super(context);
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onString(String response) {
        super.onString(response);
        LeaveMessageList.GuestbooksEntity entity = LeaveMessageList.GuestbooksEntity.getGuestbooksEntity(response);
        String guestbookId = entity.getGuestbook_id();
        Intent intent = new Intent();
        intent.putExtra("guestbook_id", guestbookId);
        // The text comes from the value captured at submit time, not from the input field, so the
        // caller gets exactly what was sent.
        intent.putExtra("content", content);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.setCommitEnabled(true);
        activity.dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        // A status of -1 is treated as a network error; any other code gets the generic
        // submit-failure message.
        if (statusCode == -1) {
            ToastUtil.show(activity, activity.getString(R.string.net_error));
        } else {
            ToastUtil.show(activity, activity.getString(R.string.submit_failure));
        }
        activity.setCommitEnabled(true);
        activity.dialog.dismiss();
    }
}
