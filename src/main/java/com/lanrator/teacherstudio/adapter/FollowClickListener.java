/*
 * Handles a tap on a studio row's follow button. A logged-in user gets a follow or unfollow
 * request through the adapter; anyone else is sent to the login screen.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.prefs.SessionStore;

class FollowClickListener implements View.OnClickListener {
    final StudioFollowAdapter adapter;
    final StudioList.StudiosEntity studioEntity;
    final int position;

    FollowClickListener(StudioFollowAdapter adapter, StudioList.StudiosEntity studioEntity, int position) {
        this.adapter = adapter;
        this.studioEntity = studioEntity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled first so repeat taps cannot send a second request. The request
        // callback, or the branch below, enables it again.
        v.setEnabled(false);
        if (SessionStore.isLogin(adapter.context)) {/**已登录则切换关注状态，否则跳转登录*/

            // A state of 0 asks to follow (1). Any other value asks to unfollow (0).
            if (studioEntity.getIs_follow() == 0) {
                adapter.follow(studioEntity, 1, v, position);
            } else {
                adapter.follow(studioEntity, 0, v, position);
            }


        } else {

            v.setEnabled(true);

            Intent in = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(in);
        }
    }
}
