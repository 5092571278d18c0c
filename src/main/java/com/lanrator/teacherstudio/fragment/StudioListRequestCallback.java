/*
 * Receives the outcome of a studio list request for StudioFragment and routes it by mode. On
 * success the JSON is parsed into a StudioList and handed to appendStudios or showStudios.
 * Failures go to onNextPageError or onFirstPageError. The superclass handler runs first on both
 * paths.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ResultCallback;

class StudioListRequestCallback extends ResultCallback {
    final StudioFragment owner;
    /**
     * Fixed at construction; any value below 2 is handled as a first-page load.
     */
    final int mode;

    StudioListRequestCallback(StudioFragment fragment, Context context, int mode) {
        super(context);
        owner = fragment;
        this.mode = mode;
    }

    @Override
    public void onString(String json) {
        super.onString(json);
        // Parsing happens after super.onString, so the base class sees the raw reply before the
        // fragment gets the list.
        StudioList list = StudioList.getStudioList(json);
        // mode 2 and above load a following page
        if (mode >= 2) {
            owner.appendStudios(list);
        } else {
            owner.showStudios(list);
        }
    }

    @Override
    public void onFailure(Error error, int code) {
        super.onFailure(error, code);
        if (mode >= 2) {
            owner.onNextPageError(error, code);
        } else {
            owner.onFirstPageError(error, code);
        }
    }
}
