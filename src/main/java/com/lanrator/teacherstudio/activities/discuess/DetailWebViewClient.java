/*
 * Drives the post's WebView loads and swaps between the WebView and the activity's error layout.
 * An error shows a toast, writes a log line and sets the activity's loadFailed flag. Page start
 * hides the error layout, and page finish shows either the WebView or the error layout according
 * to that flag. Followed links load in the same WebView.
 */
package com.lanrator.teacherstudio.activities.discuess;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;

/**
 * Shows the error layout instead of the post when any error was reported during a load; the flag
 * it sets is activity.loadFailed (true means the load failed).
 */
class DetailWebViewClient extends WebViewClient {

    final DiscuessDetialsActivity activity;

    DetailWebViewClient(DiscuessDetialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        ToastUtil.show(activity, activity.getString(R.string.net_error));
        LogUtil.e("onReceivedError");
        activity.loadFailed = true;
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        // Hides the error layout while a load runs; onPageFinished decides which view shows
        // afterwards.
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        // onPageFinished still runs after a reported error, so the flag set in onReceivedError is
        // what picks the view here.
        if (activity.loadFailed) {
            activity.webView.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.webView.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Loading the URL here and returning true keeps followed links inside this WebView instead
        // of handing them to another app.
        webview.loadUrl(url);
        return true;
    }
}
