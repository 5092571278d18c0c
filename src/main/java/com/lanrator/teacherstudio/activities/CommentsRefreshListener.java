/*
 * Connects a pull-to-refresh list widget to CommentsActivity. Refresh and retry reload the first
 * page, load-more asks for a page using the activity's page and cursor, and the two state queries
 * report the activity's loading and reachedEnd flags.
 */
package com.lanrator.teacherstudio.activities;

class CommentsRefreshListener implements com.evnefen.widget.PullCallback {
    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadCommentPage(activity.type, activity.talkId, activity.page, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.loadView.showContent();
        activity.loadComments(activity.type, activity.talkId);
        // The page must be 1 before the reply is handled, because CommentListCallback uses it to
        // choose between first-load and load-more handling.
        activity.page = 1;
    }

    @Override
    public boolean isRefreshing() {
        return activity.loading;
    }

    @Override
    public boolean isLoadingMore() {
        return activity.reachedEnd;
    }

    @Override
    public void onRetry() {
        // Same reload as onRefresh but without calling showContent on the load view.
        activity.loadComments(activity.type, activity.talkId);
        activity.page = 1;
    }

    @Override
    public void onEmptyRetry() {
        activity.showEmpty();
    }
}
