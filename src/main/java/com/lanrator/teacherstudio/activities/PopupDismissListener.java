/*
 * Click handler that closes the popup window passed in, and does nothing when that popup is null.
 */
package com.lanrator.teacherstudio.activities;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final CommentsActivity activity;
    final PopupWindow popupWindow;

    PopupDismissListener(CommentsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
