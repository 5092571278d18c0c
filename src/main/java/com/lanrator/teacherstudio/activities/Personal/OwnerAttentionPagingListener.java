package com.lanrator.teacherstudio.activities.Personal;

class OwnerAttentionPagingListener implements com.evnefen.widget.b {

    /**
     * Paging callbacks for the activity list, kept separate from the studio list.
     */
    final OwnerAttentionActivity activity;

    OwnerAttentionPagingListener(OwnerAttentionActivity ownerattentionactivity) {
        activity = ownerattentionactivity;
    }

    public void a() {
        activity.requestActivities(activity.actionPage,
                activity.actionLastCursor);
    }


    public boolean b() {
        return activity.actionLoading;
    }


    public boolean c() {
        return activity.actionEndPage;
    }

    public void d() {
        activity.loadActionFirstPage();
        // The page is reset after the first-page request is made.
        activity.actionPage = 1;
    }

    public void e() {
        activity.showActionEmpty();
    }


    public void onRefresh() {
        activity.actionListView.e();
        activity.loadActionFirstPage();
        activity.actionPage = 1;
    }
}
