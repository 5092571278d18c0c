/*
 * Close button handler for the my-studio screen. It only finishes OwnerStudioActivity.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

/**
 * 我的：我的公作室：关闭点击事件
 */

class OwnerStudioCloseListener implements View.OnClickListener {

    final OwnerStudioActivity activity;

    OwnerStudioCloseListener(OwnerStudioActivity ownerstudioactivity) {
        activity = ownerstudioactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
