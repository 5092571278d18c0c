/*
 * Closes the comment write popup, first hiding the soft keyboard through the activity's input
 * manager using the window token of the given layout.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

class KeyboardDismissListener implements View.OnClickListener {
    final CommentsActivity activity;
    final LinearLayout layout;

    KeyboardDismissListener(CommentsActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (activity.inputManager.isActive()) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            activity.inputManager.hideSoftInputFromWindow(layout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.writePopup.dismiss();
    }
}
