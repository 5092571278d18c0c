/*
 * Connects the pull-to-load widget to the studio fragment. Refresh and retry request the first
 * page with the current filters, load-more requests fragment.page with lastCursor, and the widget
 * reads isLoading and isEndPage for its state.
 */
package com.lanrator.teacherstudio.fragment;

class StudioPullListener implements com.evnefen.widget.PullCallback {
    final StudioFragment fragment;

    StudioPullListener(StudioFragment studioFragment) {
        this.fragment = studioFragment;
    }

    @Override
    public void loadMore() {
        this.fragment.loadStudiosPage(this.fragment.studioTypeId, this.fragment.regionId, this.fragment.stageId, this.fragment.sortTypeId, this.fragment.page, this.fragment.lastCursor);
    }

    @Override
    public void onRefresh() {
        this.fragment.pullToLoadView.showContent();
        this.fragment.loadStudios(this.fragment.studioTypeId, this.fragment.regionId, this.fragment.stageId, this.fragment.sortTypeId);
        // page is set to 1 after the request is sent; showStudios later sets it to 2 when the
        // first page has rows.
        this.fragment.page = 1;
    }

    @Override
    public boolean isRefreshing() {
        return this.fragment.isLoading;
    }

    @Override
    public boolean isLoadingMore() {
        return this.fragment.isEndPage;
    }

    @Override
    public void onRetry() {
        this.fragment.loadStudios(this.fragment.studioTypeId, this.fragment.regionId, this.fragment.stageId, this.fragment.sortTypeId);
        this.fragment.page = 1;
    }

    @Override
    public void onEmptyRetry() {
        // Empty-state retry only redraws the empty message and sends no request.
        this.fragment.showEmptyState();
    }
}
