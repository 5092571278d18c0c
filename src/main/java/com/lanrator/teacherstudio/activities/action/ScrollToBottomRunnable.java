/*
 * A Runnable that scrolls a view vertically when it runs, holding the scroll view and its content
 * view until then.
 */
package com.lanrator.teacherstudio.activities.action;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {
    final View scrollView;
    final View contentView;

    ScrollToBottomRunnable(View scrollView, View contentView) {
        this.scrollView = scrollView;
        this.contentView = contentView;
    }

    @Override public void run() {
        // If either view is null, run does nothing.
        if (scrollView != null && contentView != null) {
            int offset = contentView.getMeasuredHeight() - scrollView.getHeight();
            if (offset < 0) {
            }
            // The target y is fixed at 500 pixels.
            scrollView.scrollTo(0, 500);
        }
    }
}
