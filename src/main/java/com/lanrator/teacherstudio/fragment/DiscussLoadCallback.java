/*
 * Handles one page response of the discussion list. The body is parsed by
 * DiscuessList.getDiscuessList and sent to the fragment as a refresh for page 1 or below, or as a
 * load-more result for page 2 and up. Failures are split the same way.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;

import com.lanrator.teacherstudio.model.DiscuessList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class DiscussLoadCallback extends ResultCallback {
    final DiscuessFragment fragment;
    /**
     * The requested page number, kept so that both the success and the failure paths can be routed
     * by it.
     */
    final int page;

    DiscussLoadCallback(DiscuessFragment discuessFragment, Context context, int pageIndex) {
        super(context);
        this.fragment = discuessFragment;
        this.page = pageIndex;
    }

    @Override
    public void onString(String requestString) {
        super.onString(requestString);
        DiscuessList topicList = DiscuessList.getDiscuessList(requestString);
        // For example, page 1 goes to onRefreshSuccess and replaces the list, while page 2 goes to
        // onLoadMoreSuccess.
        if (this.page >= 2) {
            this.fragment.onLoadMoreSuccess(topicList);
        } else {
            this.fragment.onRefreshSuccess(topicList);
        }
    }

    @Override
    public void onFailure(Error error, int errorCode) {
        super.onFailure(error, errorCode);
        if (this.page >= 2) {
            this.fragment.onLoadMoreError(error, errorCode);
        } else {
            this.fragment.onRefreshError(error, errorCode);
        }
    }
}
