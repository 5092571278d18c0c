/*
 * Parses the reply to a paged message request. The page it was sent for decides whether the reply
 * counts as a first load or as an extra page.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.request.ResultCallback;

class MessagePageCallback extends ResultCallback {
    final ActionMessageActivity activity;
    final int page;

    MessagePageCallback(ActionMessageActivity messageActivity,Context context,int page){
        super(context);
        this.activity=messageActivity;
        this.page=page;
    }

    @Override
    public void onString(String json) {
        super.onString(json);

        Gson gson = new Gson();
        LeaveMessageList leaveMessageList = gson.fromJson(json, LeaveMessageList.class);
        // Page 2 or higher is appended through onMoreMessagesLoaded. Page 1 or lower is treated as
        // a fresh load, e.g. page 0 when load-more fires before any first page with messages.
        if (page >= 2) {
            activity.onMoreMessagesLoaded(leaveMessageList);
        } else {
            activity.onMessagesLoaded(leaveMessageList);
        }
    }

    @Override
    public void onFailure(Error error, int requestID) {
        super.onFailure(error, requestID);
        // Errors are split the same way, though both error methods end in showError.
        if (page <= 1) {
            activity.onLoadError(error, requestID);
        } else {
            activity.onMoreLoadError(error, requestID);
        }
    }
}
