/*
 * Routes the reply for one page of the user's activities according to the page number it was
 * created with.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

/**
 * 我的：我的活动：请求回调处理
 */

class OwnerActionRequestHandler extends ResultCallback {

    final OwnerActionActivity activity;

    final int requestPage;

    OwnerActionRequestHandler(OwnerActionActivity owneractionactivity, Context context, int page) {
        super(context);
        activity = owneractionactivity;
        requestPage = page;
    }

    public void onString(String s) {
        super.onString(s);
        Action action = Action.getAction(s);
        // Page 1 replaces the list, and pages 2 and up are appended; for example, a reply for page
        // 3 goes to appendActivities.
        if (requestPage >= 2) {
            activity.appendActivities(action);
        } else {
            activity.showActivities(action);
        }
    }

    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        // Failures are split the same way: a page 1 failure goes to onRefreshFailed, and any later
        // page goes to onLoadFailed.
        if (requestPage >= 2) {
            activity.onLoadFailed(error, statusCode);
        } else {
            activity.onRefreshFailed(error, statusCode);
        }
    }
}
