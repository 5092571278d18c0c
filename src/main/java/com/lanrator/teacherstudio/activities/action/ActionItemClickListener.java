/*
 * Opens another activity detail screen when a row in the recommended list is tapped, and passes
 * along that row's activity id.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ActionItemClickListener implements android.widget.AdapterView.OnItemClickListener{
    final ActionDetailActivity activity;

    ActionItemClickListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 打开所点击项的活动详情
        Intent intent = new Intent(activity, ActionDetailActivity.class);
        // position indexes recommendActivities directly, so that list must be in the same order as
        // the rows shown. The id goes out under the "action_id" extra.
        intent.putExtra("action_id", activity.recommendActivities.get(position).getActivity_id());
        activity.startActivity(intent);
    }
}
