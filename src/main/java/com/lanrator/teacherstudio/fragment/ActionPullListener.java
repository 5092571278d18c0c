/*
 * Connects the pull-to-load widget to the action fragment. Pull-down and retry reload the list
 * with the current filters, and load-more requests the next page by pageIndex and lastCursor. The
 * widget polls the fragment's loading and endOfPages flags to decide its state.
 */
package com.lanrator.teacherstudio.fragment;

class ActionPullListener implements com.evnefen.widget.PullCallback {
    final ActionFragment fragment;

    ActionPullListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void loadMore() {
        // All five filter values are passed so that the next page matches the list already shown.
        this.fragment.requestPage(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId, this.fragment.pageIndex, this.fragment.lastCursor);
    }

    @Override
    public void onRefresh() {
        // The content view is shown first so the widget leaves any error or empty state before the
        // reload starts.
        this.fragment.pullView.showContent();
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }

    @Override
    public boolean isRefreshing() {
        return this.fragment.loading;
    }

    @Override
    public boolean isLoadingMore() {
        return this.fragment.endOfPages;
    }

    @Override
    public void onRetry() {
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }

    @Override
    public void onEmptyRetry() {
        // Empty-state retry only shows the empty view again; it sends no request.
        this.fragment.pullView.showEmpty();
    }
}
