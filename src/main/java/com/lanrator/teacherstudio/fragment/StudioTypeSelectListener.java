/*
 * Handles a pick in the studio-type popup by storing the row as typeIndex and logging every studio
 * type in baseData. It then sets studioTypeId and, for a concrete type row, passes that type's
 * has_stage flag to the region tab. It reloads from page 1 with all four filter ids, so region and
 * sort choices persist.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.view.expandtabview.CategorySelectPopup;

/***
 * 名称
 */
class StudioTypeSelectListener implements CategorySelectPopup.OnCategorySelectListener {
    final StudioFragment owner;

    StudioTypeSelectListener(StudioFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSelected(int type, String result) {
        // 获取选中的内容后记录选中的index
        LogUtil.e("setOnSelectListener +index:" + type);
        owner.typeIndex = type;

        //输出log
        for (int i = 0; i < owner.baseData.getStudio_types().size(); i++) {
            LogUtil.e("Studio_type" + owner.baseData.getStudio_types().get(i).getName() + "getStudio_types_id" + owner.baseData.getStudio_types().get(i).getStudio_types_id());
        }

        //index=0是全部，不传类型id,否则传对应的id并更新是否有学段
        if (owner.typeIndex == -1) {
            owner.studioTypeId = "";
        } else {
            if (owner.typeIndex == 0) {
                owner.studioTypeId = "";
            } else {
                // Row 1 reads studio_types index 0, since row 0 is the "all" row.
                owner.studioTypeId = owner.baseData.getStudio_types().get( type - 1).getStudio_types_id();
                // Only a concrete type updates regionTab's has_stage. Choosing row 0 or -1 leaves
                // the earlier flag in place. RegionSelectListener checks regionTab.getHas_stage()
                // when deciding whether to send a stage id.
                owner.regionTab.setHasStage(owner.baseData.getStudio_types().get( type - 1).getHas_stage());
            }
        }
        //筛选与触发reload
        owner.onRefresh(owner.typeTab, result);
        owner.page = 1;
        owner.loadStudios(owner.studioTypeId, owner.regionId, owner.stageId, owner.sortTypeId);

    }
}
