/*
 * WebView that reports each scroll change to an optional listener as reaching the bottom, being at
 * the top, or lying in between.
 */
package com.lanrator.teacherstudio.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UpDownWebView extends WebView {
    public UpDownWebView(Context context) {
        super(context);
    }

    public UpDownWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UpDownWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UpDownWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }

        // Bottom is tested first, with a 2 pixel tolerance on the scaled content height: content
        // 1000 at scale 2 in a view 800 high counts as bottom for scrollY 1198 to 1202. Content
        // that exactly fits the view at scrollY 0 reports bottom, not top.
        if (Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY())) <= 2) {
            scrollListener.onScrollBottom(l, t, oldl, oldt);
        } else if (getScrollY() <= 0) {
            scrollListener.onScrollTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollMiddle(l, t, oldl, oldt);
        }
    }

    public interface OnUpDownScrollListener {
        void onScrollTop(int l, int t, int oldl, int oldt);

        void onScrollMiddle(int l, int t, int oldl, int oldt);

        void onScrollBottom(int l, int t, int oldl, int oldt);
    }

    /**
     * Null until set; with no listener, each scroll change is ignored after the superclass handles
     * it.
     */
    private OnUpDownScrollListener scrollListener;

    public void setOnUpDownScrollChangeListener(OnUpDownScrollListener l) {
        scrollListener = l;
    }
}
