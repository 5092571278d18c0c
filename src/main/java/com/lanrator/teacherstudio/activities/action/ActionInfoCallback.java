/*
 * Parses the action-detail response into an ActionInfo with Gson and passes it to the activity's
 * showActionInfo; failures go to showLoadError instead. Each override runs the ResultCallback base
 * first, then hands off to the activity.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrator.teacherstudio.model.ActionInfo;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class ActionInfoCallback extends ResultCallback {
    final ActionDetailActivity activity;

    ActionInfoCallback(ActionDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override public void onString(String result) {
        super.onString(result);
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw here, so showActionInfo is never reached for it.
        ActionInfo info = gson.fromJson(result, ActionInfo.class);
        activity.showActionInfo(info);
    }

    @Override public void onFailure(Error error, int errorResId) {
        super.onFailure(error, errorResId);
        activity.showLoadError(error, errorResId);
    }
}
