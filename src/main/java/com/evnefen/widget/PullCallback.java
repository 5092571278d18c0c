/*
 * Callback contract a host implements to handle refresh, load-more and retry, and to report
 * whether it is busy.
 */
package com.evnefen.widget;

public interface PullCallback {
    public void onRefresh();

    public boolean isRefreshing();

    public void loadMore();

    public boolean isLoadingMore();

    public void onRetry();

    public void onEmptyRetry();
}
