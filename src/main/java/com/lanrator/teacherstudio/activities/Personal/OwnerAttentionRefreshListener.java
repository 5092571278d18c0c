package com.lanrator.teacherstudio.activities.Personal;

class OwnerAttentionRefreshListener implements com.evnefen.widget.PullCallback {

    /**
     * Paging callbacks for the studio list; OwnerAttentionPagingListener handles the activity
     * list.
     */
    final OwnerAttentionActivity activity;

    OwnerAttentionRefreshListener(OwnerAttentionActivity ownerattentionactivity) {
        activity = ownerattentionactivity;
    }

    public void loadMore() {
        activity.requestStudios(activity.studioPage,
                activity.studioLastCursor);
    }

    public boolean isRefreshing() {
        return activity.studioLoading;
    }

    public boolean isLoadingMore() {
        return activity.studioEndPage;
    }

    public void onRetry() {
        activity.loadStudioFirstPage();
        // The page is reset after the first-page request is made.
        activity.studioPage = 1;
    }

    public void onEmptyRetry() {
        activity.showStudioEmpty();
    }

    public void onRefresh() {
        activity.studioListView.showContent();
        activity.loadStudioFirstPage();
        activity.studioPage = 1;
    }
}
