/*
 * Click listener that sends a tap on its view to the add-message activity's back handling, as if
 * the system back key were pressed.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;

class AddMessageBackListener implements View.OnClickListener {
    final AddMessageActivity activity;

    AddMessageBackListener(AddMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
