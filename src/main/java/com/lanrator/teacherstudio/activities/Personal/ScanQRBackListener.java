/*
 * Navigation click listener that finishes ScanQRActivity, whichever view is clicked.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

class ScanQRBackListener implements View.OnClickListener {
    final ScanQRActivity activity;
    ScanQRBackListener(ScanQRActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
