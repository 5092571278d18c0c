/*
 * Records the sort popup's chosen row as sortIndex on StudioFragment and maps it to a sort_type_id
 * from baseData. It then reloads from page 1, keeping the type, region and stage ids already set.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.RankSelectPopup;

/***
 * 排序
 */
class SortSelectListener implements RankSelectPopup.OnRankSelectListener {
    final StudioFragment owner;

    SortSelectListener(StudioFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSelected(int position, String result) {
        //记录index以便下次打开
        owner.sortIndex = position;
        //选中第一个index=0，是全部，所以不传排序id,否则传对应的id
        if (owner.sortIndex == -1) {
            owner.sortTypeId = "";
        } else {
            // Both -1 and row 0 clear the sort id, so no sort type is sent. Position 2 reads
            // sort_types index 1.
            if (owner.sortIndex == 0) {
                owner.sortTypeId = "";
            } else {
                owner.sortTypeId = owner.baseData.getSort_types().get(position - 1).getSort_type_id();
            }
        }
        //筛选与触发reload
        owner.onRefresh(owner.sortTab, result);
        owner.page = 1;
        owner.loadStudios(owner.studioTypeId, owner.regionId, owner.stageId, owner.sortTypeId);
    }
}
