/*
 * Applies a stage and subject choice from the multi-select popup to the action list. It stores
 * both selections and their request ids on the fragment, then retitles the tab and reloads with
 * all filters.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.MultiSelectPopup;

class ActionStageSubjectSelectListener implements MultiSelectPopup.OnMultiSelectListener {
    final ActionFragment fragment;

    ActionStageSubjectSelectListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void onSelected(String stageId, String subjectId, String title) {
        // Both ids must be integer strings, or parseInt throws. When the subject is -1, the
        // subject id is cleared and stageId becomes "0" whatever stage was picked, e.g. ("2","-1")
        // gives stage "0" and subject "", while ("2","5") gives "2" and "5".
        this.fragment.stageSelected = Integer.parseInt(stageId);
        this.fragment.subjectSelected = Integer.parseInt(subjectId);
        if (this.fragment.subjectSelected == -1) {
            this.fragment.subjectId = "";
            this.fragment.stageId = "0";
        } else {
            this.fragment.stageId = String.valueOf(this.fragment.stageSelected);
            this.fragment.subjectId = String.valueOf(this.fragment.subjectSelected);
        }
        this.fragment.onRefresh(this.fragment.stageSubjectFilter, title);
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }
}
