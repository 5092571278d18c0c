package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.LevelFilterView;

/**
 * Stores the chosen level, relabels the level tab and reloads from the first page.
 */
class ActionRegionSelectListener implements LevelFilterView.OnSelectListener {
    final ActionFragment fragment;

    ActionRegionSelectListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void onSelect(String regionId, String title) {
        // The id must parse as an int; -1 means no level filter and is stored as "".
        this.fragment.levelSelected = Integer.parseInt(regionId);
        ActionFragment actionFragment = this.fragment;
        if (this.fragment.levelSelected == -1) {
            regionId = "";
        } else {
            regionId = String.valueOf(this.fragment.levelSelected);
        }
        actionFragment.levelId = regionId;
        this.fragment.onRefresh(this.fragment.levelFilter, title);
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }
}
