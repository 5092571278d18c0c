/*
 * Handles the toolbar back arrow of DiscuessDetialsActivity: it broadcasts an update intent
 * carrying the list position, comment and praise counts and like state, then finishes the
 * activity, the same steps onBackPressed takes.
 */
package com.lanrator.teacherstudio.activities.discuess;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DiscuessDetialsActivity activity;

    BackClickListener(DiscuessDetialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("mPosition", activity.position);
        intent.putExtra("comment_number", activity.commentCount);
        intent.putExtra("praise_number", activity.praiseCount);
        intent.putExtra("isPrise", activity.praiseState);
        intent.setAction("update");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
