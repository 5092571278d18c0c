/*
 * Handles the toolbar add button. A logged-in user goes to the add-message screen; anyone else
 * goes to login, and ActionMessageActivity turns a successful login into the same add screen.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.AddMessageActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class AddMessageClickListener implements View.OnClickListener {
    final ActionMessageActivity activity;
    AddMessageClickListener(ActionMessageActivity messageActivity){
        this.activity=messageActivity;
    }
    @Override
    public void onClick(View v) {
        // Both branches use startActivityForResult so that onActivityResult can insert the new
        // message or carry on after login. Type 2 is also what this board sends to the comments
        // screen.
        if (SessionStore.isLogin(activity)) {
            Intent intent = new Intent(activity, AddMessageActivity.class);
            intent.putExtra("activity_id", activity.activityId);
            intent.putExtra("type", 2);
            activity.startActivityForResult(intent, ActionMessageActivity.REQUEST_CODE_ADD_MESSAGE);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, ActionMessageActivity.REQUEST_CODE_LOGIN_FOR_ADD);
        }
    }
}
