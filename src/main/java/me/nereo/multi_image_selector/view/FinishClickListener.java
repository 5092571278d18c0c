/*
 * Finishes the given ImageDetailsActivity when clicked; it sets no result here and leaves shared
 * selection state as it is.
 */
package me.nereo.multi_image_selector.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;

    FinishClickListener(ImageDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
