/*
 * Routes a page of leave messages to StudioMessageActivity. It holds no mode of its own and reads
 * activity.pageIndex when the reply or failure arrives. A pageIndex of 2 or above appends the list
 * or calls onLoadError; 1 or below replaces the list or calls onRefreshError. A refresh that has
 * set pageIndex to 1 before the reply lands is therefore treated as a first page.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.request.ResultCallback;

class StudioMessageRequestCallback extends ResultCallback {

    final StudioMessageActivity activity;

    StudioMessageRequestCallback(StudioMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onString(String result) {
        super.onString(result);
        LeaveMessageList list = LeaveMessageList.getLeaveMessageList(result);
        if (activity.pageIndex >= 2) {
            activity.appendMessages(list);
        } else {
            activity.showMessages(list);
        }
    }

    @Override
    public void onFailure(Error error, int errorNo) {
        super.onFailure(error, errorNo);
        if (activity.pageIndex >= 2) {
            activity.onLoadError(error, errorNo);
        } else {
            activity.onRefreshError(error, errorNo);
        }
    }

}
