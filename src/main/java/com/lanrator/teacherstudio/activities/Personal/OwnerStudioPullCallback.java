package com.lanrator.teacherstudio.activities.Personal;

/**
 * Paging callback for the own-studio list, reading and setting the activity's paging state.
 */
class OwnerStudioPullCallback implements com.evnefen.widget.b {
    final OwnerStudioActivity activity;
    OwnerStudioPullCallback(OwnerStudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        // Loads the next page using the stored page number and cursor.
        activity.requestStudios(activity.page, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the first page and resets the page to 1.
        activity.studioListView.e();
        activity.loadFirstPage();
        activity.page = 1;
    }

    @Override
    public boolean b() {
        return activity.loading;
    }

    @Override
    public boolean c() {
        return activity.endPage;
    }

    @Override
    public void d() {
        activity.loadFirstPage();
        activity.page = 1;
    }

    @Override
    public void e() {
        activity.showEmpty();
    }
}
