/*
 * Routes the server reply for a page of studio actions to the activity, using the mode fixed at
 * construction. With mode 2 or above, the parsed Action is appended and failures go to
 * onLoadError. With any lower mode, the list is replaced and failures go to onRefreshError. The
 * base handler runs first in both paths.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Context;

import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class StudioActionRequestCallback extends ResultCallback {
    final StudioActionActivity activity;
	final int mode;
	
	StudioActionRequestCallback(StudioActionActivity activity, Context context, int mode) {
		super(context);
        this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onString(String result) {
		super.onString(result);
		Action list = Action.getAction(result);
		if (mode >= 2) {
            activity.appendActions(list);
		} else {
			activity.showActions(list);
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
