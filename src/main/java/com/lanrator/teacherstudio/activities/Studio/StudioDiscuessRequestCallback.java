/*
 * Routes a page of talks for StudioDiscuessActivity by the mode given at construction. Each reply
 * is parsed into a DiscuessList. With mode 2 or above, it is appended and failures go to
 * onLoadError. Otherwise it replaces the shown list and failures go to onRefreshError. The base
 * ResultCallback handler runs first in both paths.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Context;

import com.lanrator.teacherstudio.model.DiscuessList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class StudioDiscuessRequestCallback extends ResultCallback {

    final StudioDiscuessActivity activity;
    final int mode;

    StudioDiscuessRequestCallback(StudioDiscuessActivity activity, Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onString(String result) {
        super.onString(result);
        DiscuessList list = DiscuessList.getDiscuessList(result);
        if (mode >= 2) {
            activity.appendTalks(list);
        } else {
            activity.showTalks(list);
        }
    }

    @Override
    public void onFailure(Error error, int errorNo) {
        super.onFailure(error, errorNo);
        if (mode >= 2) {
            activity.onLoadError(error, errorNo);
        } else {
            activity.onRefreshError(error, errorNo);
        }
    }
}
