package com.lanrator.teacherstudio.activities.Personal;

class OwnerAttentionRefreshListener implements com.evnefen.widget.b {

    /**
     * Paging callbacks for the studio list; OwnerAttentionPagingListener handles the activity
     * list.
     */
    final OwnerAttentionActivity activity;

    OwnerAttentionRefreshListener(OwnerAttentionActivity ownerattentionactivity) {
        activity = ownerattentionactivity;
    }

    public void a() {
        activity.requestStudios(activity.studioPage,
                activity.studioLastCursor);
    }

    public boolean b() {
        return activity.studioLoading;
    }

    public boolean c() {
        return activity.studioEndPage;
    }

    public void d() {
        activity.loadStudioFirstPage();
        // The page is reset after the first-page request is made.
        activity.studioPage = 1;
    }

    public void e() {
        activity.showStudioEmpty();
    }

    public void onRefresh() {
        activity.studioListView.e();
        activity.loadStudioFirstPage();
        activity.studioPage = 1;
    }
}
