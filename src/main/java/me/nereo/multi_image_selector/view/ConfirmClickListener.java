/*
 * Confirm-button handler for ImageDetailsActivity. It sets the static shouldFinish flag to 1,
 * returns RESULT_OK with an empty Intent and finishes the activity.
 */
package me.nereo.multi_image_selector.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;

    ConfirmClickListener(ImageDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        ImageDetailsActivity.shouldFinish = 1;
        activity.setResult(Activity.RESULT_OK,
                new Intent());
        activity.finish();
    }
}
