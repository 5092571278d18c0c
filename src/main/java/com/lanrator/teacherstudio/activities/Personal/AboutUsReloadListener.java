/*
 * Click handler for the About page's retry control. It reloads the page URL and clears loadFailed;
 * WebView loads asynchronously, so the flag is reset before any page callback can read it.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

class AboutUsReloadListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsReloadListener(AboutUsActivity aboutusactivity) {
        activity = aboutusactivity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.loadUrl(activity.url);
        activity.loadFailed = false;
    }
}
