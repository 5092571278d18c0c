/*
 * Pull-to-load callbacks for the followed-activities list, reading and resetting
 * OwnerAttentionActivity's action_page, action_last_cursor, action_loading and action_endpage.
 */
package com.lanrator.teacherstudio.activities.Personal;

class OwnerAttentionActionRefreshListener implements com.evnefen.widget.PullCallback {

    final OwnerAttentionActivity activity;

    OwnerAttentionActionRefreshListener(OwnerAttentionActivity ownerattentionactivity) {
        activity = ownerattentionactivity;
    }

    public void loadMore() {
        activity.requestActivities(activity.action_page,
                activity.action_last_cursor);
    }


    public boolean isRefreshing() {
        return activity.action_loading;
    }


    public boolean isLoadingMore() {
        return activity.action_endpage;
    }

    public void onRetry() {
        activity.loadActionFirstPage();
        // The page number returns to 1 whenever the first page is reloaded, so the next loadMore
        // continues from there.
        activity.action_page = 1;
    }

    public void onEmptyRetry() {
        activity.showActionEmpty();
    }


    public void onRefresh() {
        // The content view is shown again before the reload starts, clearing any empty or error
        // state on pull.
        activity.actionListView.showContent();
        activity.loadActionFirstPage();
        activity.action_page = 1;
    }
}
