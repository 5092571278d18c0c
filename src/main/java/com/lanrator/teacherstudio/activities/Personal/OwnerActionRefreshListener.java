/*
 * Connects the pull-to-load list to OwnerActionActivity's paging state: statusFilter, pageIndex,
 * lastCursor, loading and isEndPage.
 */
package com.lanrator.teacherstudio.activities.Personal;

/**
 * 我的：我的活动：刷新监听
 */

class OwnerActionRefreshListener implements com.evnefen.widget.PullCallback {

    final OwnerActionActivity activity;

    OwnerActionRefreshListener(OwnerActionActivity owneractionactivity) {
        activity = owneractionactivity;
    }

    public void loadMore() {
        // The next page is requested with the status filter, page index and cursor that the
        // activity keeps between loads.
        activity.requestActivities(activity.statusFilter,
                activity.pageIndex, activity.lastCursor);
    }

    public boolean isRefreshing() {
        return activity.loading;
    }

    public boolean isLoadingMore() {
        return activity.isEndPage;
    }

    public void onRetry() {
        activity.loadActivities(activity.statusFilter);
        // Retry and refresh both reload the first page and reset pageIndex to 1, so the next
        // loadMore continues on from page 1.
        activity.pageIndex = 1;
    }

    @Override
    public void onEmptyRetry() {
        activity.showEmpty();
    }

    @Override
    public void onRefresh() {
        activity.pullToLoadView.showContent();
        activity.loadActivities(activity.statusFilter);
        activity.pageIndex = 1;
    }
}
