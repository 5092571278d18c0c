/*
 * Collapses the detail panel, scrolls back to the top and swaps the two button layouts back:
 * expandCollapseLayout is shown and expandLayout is removed from layout.
 */
package com.lanrator.teacherstudio.activities.action;

import android.view.View;

class DetailPanelCloseListener implements View.OnClickListener {
    final ActionDetailActivity activity;

    DetailPanelCloseListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.expandView.collapse();

        activity.scrollView.scrollTo(0, 0);

        activity.expandCollapseLayout.setVisibility(View.VISIBLE);
        activity.expandLayout.setVisibility(View.GONE);
    }
}
