/*
 * Reacts to UpDownWebView scroll events for DiscuessDetialsActivity by showing or hiding its
 * footer. Reaching the top or bottom shows a hidden footer and arms a one-shot skip flag, at the
 * top only when the footer was hidden. Middle scrolls toggle the footer by direction unless that
 * flag is set.
 */
package com.lanrator.teacherstudio.activities.discuess;

import com.lanrator.teacherstudio.view.UpDownWebView;

class ScrollListener implements UpDownWebView.OnUpDownScrollListener {

    final DiscuessDetialsActivity activity;

    ScrollListener(DiscuessDetialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollTop(int l, int t, int oldl, int oldt) {
        if (!activity.footerVisible) {
            activity.setFooterVisible(true);
            activity.skipShowFooter = true;
        }
    }

    @Override
    public void onScrollBottom(int l, int t, int oldl, int oldt) {
        activity.skipHideFooter = true;
        if (!activity.footerVisible) {
            activity.setFooterVisible(true);
        }
    }

    @Override
    public void onScrollMiddle(int l, int t, int oldl, int oldt) {
        // Scrolling down hides the footer, scrolling up shows it again
        if (t - oldt > 0) {
            // t is the new vertical offset: t 400 after oldt 380 gives +20, a move toward the page
            // end, which hides the footer; a negative delta shows it, and 0 changes nothing.
            if (activity.skipShowFooter) {
                activity.skipShowFooter = false;
            } else {
                if (activity.footerVisible) {
                    activity.setFooterVisible(false);
                }
            }
        } else if (t - oldt < 0) {
            // skipHideFooter is set on every bottom event, so the first upward move after it only
            // clears the flag.
            if (activity.skipHideFooter) {
                activity.skipHideFooter = false;
            } else {
                if (!activity.footerVisible) {
                    activity.setFooterVisible(true);
                }
            }
        }
    }

}
