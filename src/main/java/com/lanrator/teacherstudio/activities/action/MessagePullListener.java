package com.lanrator.teacherstudio.activities.action;

import com.evnefen.widget.b;

/**
 * Connects the pull widget to the activity's load methods and state flags.
 */
class MessagePullListener implements b {
    final ActionMessageActivity activity;
    MessagePullListener(ActionMessageActivity messageActivity){
        activity=messageActivity;
    }
    @Override
    public void a() {
        // Next page uses the saved page number and the cursor from the last response.
        activity.loadMoreMessages("activity", activity.activityId, activity.page, activity.lastCursor);
    }

    @Override
    public void onRefresh() {
        activity.pullToLoadView.e();
        // A pull-down refresh reloads from the first page.
        activity.loadMessages("activity", activity.activityId);
    }

    @Override
    public boolean b() {
        return activity.loading;
    }

    @Override
    public boolean c() {
        return activity.endOfPage;
    }

    @Override
    public void d() {
        activity.loadMessages("activity", activity.activityId);
    }

    @Override
    public void e() {
        activity.pullToLoadView.f();
    }
}
