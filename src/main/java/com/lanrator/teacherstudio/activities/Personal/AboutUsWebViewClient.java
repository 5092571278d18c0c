/*
 * Switches the About page's WebView between its content and an error layout, using the loadFailed
 * flag shared with AboutUsActivity. An error shows a toast, writes a log line and sets the flag.
 * Page start hides the error layout. Page finish reads the flag and shows either the WebView or
 * the error layout, so the flag has to be set before that callback fires.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;

class AboutUsWebViewClient extends WebViewClient {

    final AboutUsActivity activity;

    AboutUsWebViewClient(AboutUsActivity aboutusactivity) {
        activity = aboutusactivity;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        ToastUtil.show(activity, activity.getString(R.string.net_error));
        LogUtil.e("onReceivedError");
        // onPageFinished still runs after an error, so the decision to swap the views is left to
        // it.
        activity.loadFailed = true;
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        LogUtil.e("onPageStarted");
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        LogUtil.e("onPageFinished");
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
        // Loading the URL here and returning true keeps link navigation inside this WebView.
        webview.loadUrl(url);
        return true;
    }
}
