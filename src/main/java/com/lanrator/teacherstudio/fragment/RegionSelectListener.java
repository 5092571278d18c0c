/*
 * Turns a pick in the region popup into filter ids on the owning StudioFragment, then reloads the
 * list. It writes the fragment's shared fields regionIndex, stageIndex, regionId and stageId. It
 * then passes the result text to onRefresh and calls loadStudios with all four current filter ids,
 * so the type and sort filters chosen elsewhere stay as they were.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.view.expandtabview.StageSelectPopup;

/***
 * 城市
 */
class RegionSelectListener implements StageSelectPopup.OnStageSelectListener {
    final StudioFragment owner;

    RegionSelectListener(StudioFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSelected(int type, int subType, String result) {
        //记录index以便下次打开
        owner.regionIndex = type;
        owner.stageIndex = subType;
        //选中第一个index=0，是全部，所以不传区域id,否则传对应的id
        if (type < 0) {
            owner.regionId = "";
            owner.stageId = "";
        } else {
            if (type == 0) {
                owner.regionId = "";
                owner.stageId = "";
            } else {
                if (type > 0 && subType == 0) {
                    owner.stageId = "";
                    // Popup rows map to regions.get(type - 1) because row 0 is the "all" row; for
                    // example, type 3 reads regions index 2 and sends only that region's id.
                    owner.regionId = owner.baseData.getRegions().get(type - 1).getRegion_id();
                } else {
                    // When the region tab's has_stage flag is "0", subType is ignored and only the
                    // region id is sent. Otherwise subType 2 with type 3 picks
                    // regions[2].stages[1].
                    if (owner.regionTab.getHas_stage().equals("0")) {
                        owner.regionId = owner.baseData.getRegions().get(type - 1).getRegion_id();
                        owner.stageId = "";
                    } else {
                        owner.regionId = owner.baseData.getRegions().get(type - 1).getRegion_id();
                        owner.stageId = owner.baseData.getRegions().get(type - 1).getStages().get(subType - 1).getStage_id();
                    }
                }
            }
        }
        //筛选与触发reload
        owner.onRefresh(owner.regionTab, result);
        // Reset to 1 after onRefresh and before loadStudios runs, so paging from the previous
        // filter does not carry over.
        owner.page = 1;
        owner.loadStudios(owner.studioTypeId, owner.regionId, owner.stageId, owner.sortTypeId);
    }
}
