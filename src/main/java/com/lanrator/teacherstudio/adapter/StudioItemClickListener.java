/*
 * Handles taps on the body of a studio row. It keeps no state beyond the adapter and entity given
 * at bind time.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.Studio.StudioDetialActivity;
import com.lanrator.teacherstudio.model.StudioList;

/**
 * Opens the studio detail screen from a row of StudioFollowAdapter, passing the studio id and name
 * as extras.
 */
class StudioItemClickListener implements View.OnClickListener {
    final StudioFollowAdapter adapter;
    final StudioList.StudiosEntity studioEntity;

    StudioItemClickListener(StudioFollowAdapter adapter, StudioList.StudiosEntity studioEntity) {
        this.adapter = adapter;
        this.studioEntity = studioEntity;
    }

    @Override
    public void onClick(View v) {

        Intent in = new Intent(adapter.context, StudioDetialActivity.class);
        // The entity's studio must be non-null; the adapter attaches this listener only after
        // checking it. The extra names studio_id and studio_name must match the keys the detail
        // activity reads.
        in.putExtra("studio_id", studioEntity.getStudio().getStudio_id());
        in.putExtra("studio_name", studioEntity.getStudio().getName());
        adapter.context.startActivity(in);
    }

}
