/*
 * Handles the response for one page of the action list and picks the fragment method by the page
 * number given at construction: pages 2 and up are appended, and lower pages replace the list.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class ActionPageCallback extends ResultCallback {
    final ActionFragment fragment;
    /**
     * The requested page is fixed when the callback is created, so a late response is still routed
     * by the page it asked for.
     */
    final int page;

    ActionPageCallback(ActionFragment actionFragment, Context context, int pageIndex) {
        super(context);
        this.fragment = actionFragment;
        this.page = pageIndex;
    }

    @Override
    public void onString(String requestString) {
        super.onString(requestString);
        Action actionList = new Gson().fromJson(requestString, Action.class);
        // For example, page 1 or -1 goes to onRefreshSuccess and page 3 goes to appendActivities.
        if (this.page >= 2) {
            this.fragment.appendActivities(actionList);
        } else {
            this.fragment.onRefreshSuccess(actionList);
        }
    }

    @Override
    public void onFailure(Error error, int errorCode) {
        super.onFailure(error, errorCode);
        // Uses the same split as onString: page 1 or below is a refresh failure, and page 2 and up
        // is a load-more failure.
        if (this.page <= 1) {
            this.fragment.onRefreshError(error, errorCode);
        } else {
            this.fragment.onLoadMoreError(error, errorCode);
        }
    }
}
