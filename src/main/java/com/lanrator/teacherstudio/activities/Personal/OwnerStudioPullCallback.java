/*
 * Connects the pull-to-load widget to OwnerStudioActivity: load-more asks for the stored next page
 * and cursor, refresh and retry reload the first page and reset the counter, and the state queries
 * read the activity's loading and end-page flags.
 */
package com.lanrator.teacherstudio.activities.Personal;

class OwnerStudioPullCallback implements com.evnefen.widget.PullCallback {
    final OwnerStudioActivity activity;
    OwnerStudioPullCallback(OwnerStudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.requestStudios(activity.page, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.studioListView.showContent();
        activity.loadFirstPage();
        activity.page = 1;
    }

    @Override
    public boolean isRefreshing() {
        return activity.loading;
    }

    @Override
    public boolean isLoadingMore() {
        return activity.endPage;
    }

    @Override
    public void onRetry() {
        activity.loadFirstPage();
        activity.page = 1;
    }

    @Override
    public void onEmptyRetry() {
        activity.showEmpty();
    }
}
