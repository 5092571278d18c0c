package com.lanrator.teacherstudio.fragment;

/**
 * Connects the pull-to-load view to ActionFragment's paging state and requests, always passing the
 * fragment's current filters.
 */
class ActionPullListener implements com.evnefen.widget.b {
    final ActionFragment fragment;

    ActionPullListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void a() {
        // Requests the next page using the fragment's stored page index and cursor.
        this.fragment.requestPage(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId, this.fragment.pageIndex, this.fragment.lastCursor);
    }

    @Override
    public void onRefresh() {
        this.fragment.pullView.e();
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }

    /**
     * Reports the fragment's loading flag.
     */
    @Override
    public boolean b() {
        return this.fragment.loading;
    }

    /**
     * Reports whether the last page has been reached.
     */
    @Override
    public boolean c() {
        return this.fragment.endOfPages;
    }

    @Override
    public void d() {
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }

    @Override
    public void e() {
        this.fragment.pullView.f();
    }
}
