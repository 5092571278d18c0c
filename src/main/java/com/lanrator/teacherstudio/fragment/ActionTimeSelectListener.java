/*
 * Applies a start-time choice from the time filter. It stores the selection, turns it into
 * beginTimeIntervalId, updates the tab title and reloads the action list with all filters.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.TimeFilterView;

class ActionTimeSelectListener implements TimeFilterView.OnSelectListener {
    final ActionFragment fragment;

    ActionTimeSelectListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void onSelect(String timeId, String title) {
        // -1 means any time and becomes an empty id, while other values are sent as their decimal
        // string. A non-numeric id throws NumberFormatException.
        this.fragment.timeSelected = Integer.parseInt(timeId);
        if (this.fragment.timeSelected == -1) {
            timeId = "";
        } else {
            timeId = String.valueOf(this.fragment.timeSelected);
        }
        this.fragment.beginTimeIntervalId = timeId;
        this.fragment.onRefresh(this.fragment.timeFilter, title);
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }
}
