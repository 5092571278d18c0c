/*
 * Parses the reply to a first-page message request into a LeaveMessageList with Gson. It passes
 * that list, or the error, back to the message activity.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.request.ResultCallback;

class MessageLoadCallback extends ResultCallback {
    final ActionMessageActivity activity;
    MessageLoadCallback(ActionMessageActivity messageActivity,Context context){
        super(context);
        this.activity=messageActivity;
    }

    @Override
    public void onString(String json) {
        super.onString(json);
        Gson gson = new Gson();
        // An empty reply parses to null, which onMessagesLoaded shows as the empty state.
        // Malformed JSON makes Gson throw JsonSyntaxException.
        LeaveMessageList leaveMessageList = gson.fromJson(json, LeaveMessageList.class);

        activity.onMessagesLoaded(leaveMessageList);
    }

    @Override
    public void onFailure(Error error, int requestID) {
        super.onFailure(error, requestID);
        activity.onLoadError(error, requestID);
    }
}
