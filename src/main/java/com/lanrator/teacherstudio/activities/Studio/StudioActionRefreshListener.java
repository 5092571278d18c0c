package com.lanrator.teacherstudio.activities.Studio;

import com.evnefen.widget.PullCallback;

/**
 * Pull-to-refresh listener for the studio action list. Every method reads or changes state held on
 * the activity, so this class keeps no state of its own.
 */
class StudioActionRefreshListener implements PullCallback {

    final StudioActionActivity activity;

    StudioActionRefreshListener(StudioActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {//加载跟多
        // Continues from the activity's current pageIndex and lastCursor instead of starting again
        // from the first page.
        activity.requestActions(activity.studioId, activity.pageIndex, activity.lastCursor);
    }

    @Override
    public void onRefresh() {//刷新
        // Calls showContent() on the pull view before reloading, then resets pageIndex to 1.
        activity.pullView.showContent();
        activity.loadActions(activity.studioId);
        // pageIndex is reset after loadActions is called, so loadActions itself still sees the old
        // page number.
        activity.pageIndex = 1;
    }

    @Override
    public boolean isRefreshing() {//是否正在加载
        return activity.loading;
    }

    @Override
    public boolean isLoadingMore() {
        return activity.isEndPage;
    }

    @Override
    public void onRetry() {
        // Reloads the first page like onRefresh, but does not call showContent() on the pull view.
        activity.loadActions(activity.studioId);
        activity.pageIndex = 1;
    }

    @Override
    public void onEmptyRetry() {
        activity.showEmpty();
    }

}
