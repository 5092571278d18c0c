/*
 * A click listener that ends the held StudioActionActivity by calling its finish method; that
 * screen sets it on its toolbar's back icon.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final StudioActionActivity activity;

    FinishClickListener(StudioActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
