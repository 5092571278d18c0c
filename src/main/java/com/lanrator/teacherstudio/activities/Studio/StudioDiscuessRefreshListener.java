/*
 * Connects StudioDiscuessActivity's talk list to the pull view. loadMore requests the next page
 * from the activity's current pageIndex and lastCursor. onRefresh and onRetry call loadTalks and
 * then reset pageIndex to 1. The two status queries return the activity's loading and isEndPage
 * flags, and onEmptyRetry only calls showEmpty.
 */
package com.lanrator.teacherstudio.activities.Studio;

import com.evnefen.widget.PullCallback;

class StudioDiscuessRefreshListener implements PullCallback {

    final StudioDiscuessActivity activity;

    StudioDiscuessRefreshListener(StudioDiscuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.requestTalks(activity.studioId, activity.pageIndex, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        // The pull view's content is shown again before reloading; onRetry below skips this step.
        activity.pullView.showContent();
        activity.loadTalks(activity.studioId);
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
        // Reloads the first page without calling showContent() on the pull view.
        activity.loadTalks(activity.studioId);
        activity.pageIndex = 1;
    }

    @Override
    public void onEmptyRetry() {
        activity.showEmpty();
    }
}
