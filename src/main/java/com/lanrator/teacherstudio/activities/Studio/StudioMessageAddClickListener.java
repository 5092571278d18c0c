/*
 * Handles the add button on the studio message screen. If SessionStore reports a logged-in user,
 * AddMessageActivity opens with type 1 and the studio id. It is started for a result under
 * REQUEST_WRITE_MESSAGE, so its result comes back to StudioMessageActivity's onActivityResult with
 * that code. Anyone else is sent to LoginActivity, with no result expected.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.AddMessageActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class StudioMessageAddClickListener implements View.OnClickListener {

    final StudioMessageActivity activity;

    StudioMessageAddClickListener(StudioMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SessionStore.isLogin(activity)) {
            Intent intent = new Intent(activity, AddMessageActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("studio_id", activity.studioId);
            activity.startActivityForResult(intent, StudioMessageActivity.REQUEST_WRITE_MESSAGE);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
