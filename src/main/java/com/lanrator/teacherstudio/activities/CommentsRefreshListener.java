package com.lanrator.teacherstudio.activities;

/**
 * Links the refresh and paging widget to the comment loading state of the activity.
 */
class CommentsRefreshListener implements com.evnefen.widget.b {
    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadCommentPage(activity.type, activity.talkId, activity.page, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.loadView.e();
        activity.loadComments(activity.type, activity.talkId);
        // Page is set back to 1 after the reload starts, so later responses are treated as a first
        // load.
        activity.page = 1;
    }

    @Override
    public boolean b() {
        return activity.loading;
    }

    @Override
    public boolean c() {
        return activity.reachedEnd;
    }

    @Override
    public void d() {
        // Same reload as onRefresh but without calling e on the load view.
        activity.loadComments(activity.type, activity.talkId);
        activity.page = 1;
    }

    @Override
    public void e() {
        activity.showEmpty();
    }
}
