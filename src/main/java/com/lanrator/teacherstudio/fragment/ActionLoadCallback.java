/*
 * Handles the response of an action-list load. On success the JSON body is parsed with Gson into
 * an Action and handed to the fragment as a refresh result; on failure the error and code go to
 * the fragment's refresh-error handler.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class ActionLoadCallback extends ResultCallback {
    final ActionFragment fragment;

    ActionLoadCallback(ActionFragment actionFragment, Context context) {
        super(context);
        this.fragment = actionFragment;
    }

    @Override
    public void onString(String requestString) {
        // The base ResultCallback handles the string first, and only then is the fragment told.
        super.onString(requestString);
        this.fragment.onRefreshSuccess(new Gson().fromJson(requestString, Action.class));
    }

    @Override
    public void onFailure(Error error, int code) {
        super.onFailure(error, code);
        this.fragment.onRefreshError(error, code);
    }
}
