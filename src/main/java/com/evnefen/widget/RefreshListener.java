/*
 * Passes a user pull on the SwipeRefreshLayout to the owner's callback, and ignores the pull when
 * no callback is set.
 */
package com.evnefen.widget;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PullToLoadView owner;

    RefreshListener(PullToLoadView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.pullCallback != null) {
            owner.pullCallback.onRefresh();
        }
    }
}
