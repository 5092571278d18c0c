/*
 * Click listener that closes the AboutUsActivity it was given by calling finish on it, whichever
 * view is clicked.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;
    AboutUsBackListener(AboutUsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
