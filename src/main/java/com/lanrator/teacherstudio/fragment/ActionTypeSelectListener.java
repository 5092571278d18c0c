/*
 * Applies an activity type choice from the single-select popup. It stores the selection and
 * activityTypeId on the fragment, titles the type tab with the type name and reloads the action
 * list with all current filters.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.SingleSelectPopup;

class ActionTypeSelectListener implements SingleSelectPopup.OnSingleSelectListener {
    final ActionFragment fragment;

    ActionTypeSelectListener(ActionFragment actionFragment) {
        this.fragment = actionFragment;
    }

    @Override
    public void onSelected(String typeId, String typeName) {
        // -1 selects all types and clears the id, e.g. "-1" → "" and "4" → "4".
        this.fragment.typeSelected = Integer.parseInt(typeId);
        if (this.fragment.typeSelected == -1) {
            typeId = "";
        } else {
            typeId = String.valueOf(this.fragment.typeSelected);
        }
        this.fragment.activityTypeId = typeId;
        this.fragment.onRefresh(this.fragment.typeFilter, typeName);
        this.fragment.loadActivities(this.fragment.activityTypeId, this.fragment.levelId, this.fragment.beginTimeIntervalId, this.fragment.stageId, this.fragment.subjectId);
    }
}
