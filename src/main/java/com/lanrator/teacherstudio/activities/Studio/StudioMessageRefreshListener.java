package com.lanrator.teacherstudio.activities.Studio;

import com.evnefen.widget.b;

/**
 * Pull-to-refresh listener for studio messages. Unlike the other two listeners, it never calls e()
 * on the pull view.
 */
class StudioMessageRefreshListener implements b {

    final StudioMessageActivity activity;

    StudioMessageRefreshListener(StudioMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Continues from the activity's current pageIndex and lastCursor.
        activity.requestMessages(activity.studioId, activity.pageIndex, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.loadMessages(activity.studioId);
        // StudioMessageRequestCallback reads pageIndex when the response arrives. A reply handled
        // after this reset is therefore treated as a first page.
        activity.pageIndex = 1;
    }

    @Override
    public boolean b() {
        return activity.loading;
    }

    @Override
    public boolean c() {
        return activity.isEndPage;
    }

    @Override
    public void d() {
        activity.loadMessages(activity.studioId);
        activity.pageIndex = 1;
    }

    @Override
    public void e() {
        activity.showEmpty();
    }

}
