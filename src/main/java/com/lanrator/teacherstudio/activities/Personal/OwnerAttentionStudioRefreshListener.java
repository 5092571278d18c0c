/*
 * Drives the studio paging fields of OwnerAttentionActivity. loadMore passes studio_page and
 * studio_last_cursor, and the two state queries return studio_loading and studio_endpage. Retry
 * and refresh both reload from page 1.
 */
package com.lanrator.teacherstudio.activities.Personal;

class OwnerAttentionStudioRefreshListener implements com.evnefen.widget.PullCallback {

    /**
     * Paging callbacks for the studio list; OwnerAttentionActionRefreshListener handles the
     * activity list.
     */
    final OwnerAttentionActivity activity;

    OwnerAttentionStudioRefreshListener(OwnerAttentionActivity ownerattentionactivity) {
        activity = ownerattentionactivity;
    }

    public void loadMore() {
        activity.requestStudios(activity.studio_page,
                activity.studio_last_cursor);
    }

    public boolean isRefreshing() {
        return activity.studio_loading;
    }

    public boolean isLoadingMore() {
        return activity.studio_endpage;
    }

    public void onRetry() {
        activity.loadStudioFirstPage();
        activity.studio_page = 1;
    }

    public void onEmptyRetry() {
        // onEmptyRetry only shows the empty view again; it sends no request.
        activity.showStudioEmpty();
    }

    public void onRefresh() {
        activity.studioListView.showContent();
        activity.loadStudioFirstPage();
        // The page number is reset once the first-page load has been started, so the next loadMore
        // continues after page 1.
        activity.studio_page = 1;
    }
}
