/*
 * Checks the about screen against Robolectric's shadow WebView: the address it loads on setup, the
 * error view and toast after a failed load, and the refresh button bringing the page back. The
 * WebViewClient the activity installs is driven by hand, because the shadow WebView fires no page
 * callbacks of its own.
 */
package com.lanrator.teacherstudio.activities.Personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrator.teacherstudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The about page: loaded in a WebView; a failed load shows the error view, whose button reloads. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void thePageIsLoadedAndAFailedLoadShowsTheErrorViewWhoseRefreshLoadsAgain() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView web = (WebView) about.findViewById(R.id.web_about_us);
        assertEquals("http://portal.example/web/index.php/Home/Page/about", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The three callbacks come in the order a real failing load delivers them: start, then the
        // host-lookup error, then finish.
        client.onPageStarted(web, about.url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", about.url);
        client.onPageFinished(web, about.url);
        assertEquals(about.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout_about_error).getVisibility());

        // A load with no error is reported before the refresh click. After the click, the page is
        // visible and the error view is hidden again.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        about.findViewById(R.id.btn_refresh).performClick();
        // The refresh's effect is checked only after the main looper has run the work the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.layout_about_error).getVisibility());
    }
}
