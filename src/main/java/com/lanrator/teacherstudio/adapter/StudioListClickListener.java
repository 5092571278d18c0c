/*
 * Opens StudioDetialActivity for one studio entity when its row is tapped. It starts the activity
 * from StudioAdapter's context and passes the studio id and name as the studio_id and studio_name
 * extras.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.Studio.StudioDetialActivity;
import com.lanrator.teacherstudio.model.StudioList;

class StudioListClickListener implements View.OnClickListener {
    final StudioAdapter adapter;
    final StudioList.StudiosEntity studioEntity;

    StudioListClickListener(StudioAdapter adapter, StudioList.StudiosEntity studioEntity) {
        this.adapter = adapter;
        this.studioEntity = studioEntity;
    }

    @Override
    public void onClick(View v) {

        Intent in = new Intent(adapter.context, StudioDetialActivity.class);
        // getStudio() is dereferenced without a check, so the entity must carry a studio.
        in.putExtra("studio_id", studioEntity.getStudio().getStudio_id());
        in.putExtra("studio_name", studioEntity.getStudio().getName());
        adapter.context.startActivity(in);
    }

}
