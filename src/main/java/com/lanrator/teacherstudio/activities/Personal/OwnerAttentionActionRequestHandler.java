/*
 * Handles one page of followed activities. Pages 2 and up are appended and page 1 goes to
 * onActivitiesLoaded; failures are routed by page in the same way.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class OwnerAttentionActionRequestHandler extends ResultCallback {

    final OwnerAttentionActivity activity;
    final int requestPage;

    OwnerAttentionActionRequestHandler(OwnerAttentionActivity ownerattentionactivity, Context context, int page) {
        super(context);
        activity = ownerattentionactivity;
        requestPage = page;

    }

    public void onString(String s) {
        super.onString(s);
        // The tab layout is enabled again on success and on failure, so it becomes usable
        // whichever way the request ends.
        activity.actionTabLayout.setEnabled(true);
        Action action = Action.getAction(s);
        if (requestPage >= 2) {
            activity.appendActivities(action);
        } else {
            activity.onActivitiesLoaded(action);
        }
    }

    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        activity.actionTabLayout.setEnabled(true);
        if (requestPage >= 2) {
            // The argument 1 selects the activity list here; OwnerAttentionStudioRequestHandler
            // passes 0 for the studio list.
            activity.handleListError(error, statusCode, 1);
        } else {
            activity.onActionRequestError(error, statusCode);
        }
    }
}
