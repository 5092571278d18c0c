/*
 * Connects StudioMessageActivity's message list to the pull view. loadMore asks for the page at
 * the activity's pageIndex after lastCursor. onRefresh and onRetry both call loadMessages and then
 * set pageIndex to 1, so here they behave the same. isRefreshing returns loading, isLoadingMore
 * returns isEndPage, and onEmptyRetry calls showEmpty.
 */
package com.lanrator.teacherstudio.activities.Studio;

import com.evnefen.widget.PullCallback;

/**
 * Pull-to-refresh listener for studio messages. Unlike the other two listeners, it never calls showContent()
 * on the pull view.
 */
class StudioMessageRefreshListener implements PullCallback {

    final StudioMessageActivity activity;

    StudioMessageRefreshListener(StudioMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.requestMessages(activity.studioId, activity.pageIndex, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.loadMessages(activity.studioId);
        activity.pageIndex = 1;
    }

    @Override
    public boolean isRefreshing() {
        return activity.loading;
    }

    @Override
    public boolean isLoadingMore() {
        return activity.isEndPage;
    }

    @Override
    public void onRetry() {
        activity.loadMessages(activity.studioId);
        activity.pageIndex = 1;
    }

    @Override
    public void onEmptyRetry() {
        activity.showEmpty();
    }

}
