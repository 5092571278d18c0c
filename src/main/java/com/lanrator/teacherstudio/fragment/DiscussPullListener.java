/*
 * Connects the pull-to-load widget to the discussion fragment. Refresh and retry call
 * loadFirstPage and set pageNumber to 1, load-more requests pageNumber with lastCursor, and the
 * widget reads the loading and endOfPages flags.
 */
package com.lanrator.teacherstudio.fragment;

class DiscussPullListener implements com.evnefen.widget.PullCallback {
    final DiscuessFragment fragment;

    DiscussPullListener(DiscuessFragment discuessFragment) {
        this.fragment = discuessFragment;
    }

    @Override
    public void loadMore() {
        this.fragment.requestPage(this.fragment.pageNumber, this.fragment.lastCursor);
    }

    @Override
    public void onRefresh() {
        this.fragment.pullView.showContent();
        this.fragment.loadFirstPage();
        this.fragment.pageNumber = 1;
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
        this.fragment.loadFirstPage();
        this.fragment.pageNumber = 1;
    }

    @Override
    public void onEmptyRetry() {
        // Empty-state retry only shows the empty state again through the fragment; it does not
        // request data.
        this.fragment.showEmpty();
    }
}
