package com.lanrator.teacherstudio.activities.Studio;

import com.evnefen.widget.b;

/**
 * Pull-to-refresh listener for the studio discussion list. It mirrors the action-list listener and
 * works on talks.
 */
class StudioDiscuessRefreshListener implements b {

    final StudioDiscuessActivity activity;

    StudioDiscuessRefreshListener(StudioDiscuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Continues from the activity's current pageIndex and lastCursor.
        activity.requestTalks(activity.studioId, activity.pageIndex, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.pullView.e();
        activity.loadTalks(activity.studioId);
        // pageIndex is reset to 1 only after loadTalks has been called.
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
        // Reloads the first page without calling e() on the pull view.
        activity.loadTalks(activity.studioId);
        activity.pageIndex = 1;
    }

    @Override
    public void e() {
        activity.showEmpty();
    }
}
