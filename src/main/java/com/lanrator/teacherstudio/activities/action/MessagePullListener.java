/*
 * Connects the pull widget to the message activity. Refresh and retry run the first-page load
 * again, load-more asks for the next page, and the busy flags are read from the activity's fields.
 */
package com.lanrator.teacherstudio.activities.action;

import com.evnefen.widget.PullCallback;

class MessagePullListener implements PullCallback {
    final ActionMessageActivity activity;
    MessagePullListener(ActionMessageActivity messageActivity){
        activity=messageActivity;
    }
    @Override
    public void loadMore() {
        // page and lastCursor come from the last successful load, e.g. page 2 with the first
        // page's cursor.
        activity.loadMoreMessages("activity", activity.activityId, activity.page, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.pullToLoadView.showContent();
        activity.loadMessages("activity", activity.activityId);
    }

    @Override
    public boolean isRefreshing() {
        return activity.loading;
    }

    @Override
    public boolean isLoadingMore() {
        // Returns endOfPage, which updateCursor sets from is_end_page.
        return activity.endOfPage;
    }

    @Override
    public void onRetry() {
        activity.loadMessages("activity", activity.activityId);
    }

    @Override
    public void onEmptyRetry() {
        activity.pullToLoadView.showEmpty();
    }
}
