/*
 * Expands the detail panel, swaps which button layout is shown, then scrolls the scroll view
 * through ActionDetailActivity.scrollToBottom toward the newly shown expandLayout.
 */
package com.lanrator.teacherstudio.activities.action;

import android.view.View;

class DetailPanelOpenListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    DetailPanelOpenListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // INVISIBLE, unlike GONE, keeps the view's space in layout while it expands.
        activity.expandView.setVisibility(View.INVISIBLE);
        activity.expandView.expand();

        activity.expandCollapseLayout.setVisibility(View.GONE);
        activity.expandLayout.setVisibility(View.VISIBLE);
        ActionDetailActivity.scrollToBottom(activity.scrollView, activity.expandLayout);
    }
}
