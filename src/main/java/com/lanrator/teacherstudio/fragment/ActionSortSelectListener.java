package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.TimeFilterView;

/**
 * Stores the chosen begin-time interval, relabels the time tab and reloads from the first page.
 */
class ActionSortSelectListener implements TimeFilterView.OnSelectListener {
    final ActionFragment fragment;

    ActionSortSelectListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void onSelect(String sortId, String title) {
        // The id must parse as an int; -1 clears the time filter by storing "".
        this.fragment.timeSelected = Integer.parseInt(sortId);
        ActionFragment actionFragment = this.fragment;
        if (this.fragment.timeSelected == -1) {
            sortId = "";
        } else {
            sortId = String.valueOf(this.fragment.timeSelected);
        }
        actionFragment.beginTimeIntervalId = sortId;
        this.fragment.onRefresh(this.fragment.timeFilter, title);
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }
}
