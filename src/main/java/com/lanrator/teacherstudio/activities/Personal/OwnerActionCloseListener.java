/*
 * Close button handler for the my-activities screen. It only finishes OwnerActionActivity.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

/**
 * 我的：我的活动：关闭点击事件
 */

class OwnerActionCloseListener implements View.OnClickListener {

    final OwnerActionActivity activity;

    OwnerActionCloseListener(OwnerActionActivity owneractionactivity) {
        activity = owneractionactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
