package com.lanrator.teacherstudio.activities.discuess;

import android.view.View;

/**
 * The toolbar share icon. It only opens the panel while activity.loadFailed is false.
 */
class ShareClickListener implements View.OnClickListener {

    final DiscuessDetialsActivity activity;

    ShareClickListener(DiscuessDetialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loadFailed) {
            activity.share();
        }
    }
}
