/*
 * Applies a choice from the level filter to the action list. It stores the choice on the fragment,
 * updates the tab title and reloads the list with all current filters.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.LevelFilterView;

class ActionLevelSelectListener implements LevelFilterView.OnSelectListener {
    final ActionFragment fragment;

    ActionLevelSelectListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void onSelect(String levelId, String title) {
        // levelId must be an integer string, or parseInt throws NumberFormatException. The value
        // -1 means no level filter and becomes an empty id, e.g. "-1" → "" and "3" → "3".
        this.fragment.levelSelected = Integer.parseInt(levelId);
        if (this.fragment.levelSelected == -1) {
            levelId = "";
        } else {
            levelId = String.valueOf(this.fragment.levelSelected);
        }
        this.fragment.levelId = levelId;
        this.fragment.onRefresh(this.fragment.levelFilter, title);
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }
}
