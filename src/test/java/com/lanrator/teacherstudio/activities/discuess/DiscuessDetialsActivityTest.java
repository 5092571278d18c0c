/*
 * Robolectric tests open DiscuessDetialsActivity by clicking rows of the list in MainActivity's
 * tab 1, then check the page, the like and comment counts, and what a reopened row shows after the
 * detail is left. setUp starts ApiServer, launches MainActivity and waits until the list has
 * PAGE_SIZE rows; openRow clicks a row and takes the started detail through AppTestSupport.next.
 * Tests that stop the server start a new one into the shared field for tearDown. One test
 * exercises UpDownWebView on its own, and one opens a detail from StudioDiscuessActivity to show
 * that the tab's rows keep their counts.
 */
package com.lanrator.teacherstudio.activities.discuess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.CommentsActivity;
import com.lanrator.teacherstudio.activities.MainActivity;
import com.lanrator.teacherstudio.activities.Studio.StudioDiscuessActivity;
import com.lanrator.teacherstudio.view.UpDownWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;

/** Talk detail, opened from a row of the talks tab: read, like, comment, share, and the counts it reports back to that row. */
@RunWith(RobolectricTestRunner.class)
public class DiscuessDetialsActivityTest {
    private ApiServer server;
    private MainActivity main;
    private RecyclerView talks;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        main = AppTestSupport.launch().get();
        // Tab index 1 holds the talks list inside a PullToLoadView, reached through its
        // RecyclerView.
        talks = ((PullToLoadView) AppTestSupport.tab(main, 1).findViewById(R.id.pullToLoadView)).getRecyclerView();
        assertTrue(AppTestSupport.idleUntil(() -> talks.getChildCount() == ApiServer.PAGE_SIZE));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private DiscuessDetialsActivity openRow(int row) {
        // row is a child index among laid-out views, and the click starts the detail from
        // MainActivity.
        talks.getChildAt(row).performClick();
        return AppTestSupport.next(main, DiscuessDetialsActivity.class);
    }

    private static String text(DiscuessDetialsActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void readsTheTalkPageAndReloadsAfterAnError() throws Exception {
        DiscuessDetialsActivity detail = openRow(2);
        assertEquals("几何作业如何分层", text(detail, R.id.tv_toolbar_title));
        assertEquals("5", text(detail, R.id.tv_discuess_zan_num));
        assertEquals("0", text(detail, R.id.tv_discuess_comment_num));
        WebView web = (WebView) detail.findViewById(R.id.web_discuess_detial);
        ShadowWebView shadow = shadowOf(web);
        // The test fetches the URL the WebView last loaded to confirm that the server's page holds
        // the talk title. The stream is closed by try-with-resources.
        String url = shadow.getLastLoadedUrl();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("几何作业如何分层"));
        }

        // The client callbacks are called by hand. An error reported between start and finish
        // shows the error layout, hides the WebView and toasts net_error.
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url);
        View error = detail.findViewById(R.id.layout_discuess_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(detail.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.image_toolbar).performClick();
        // While the page is in error, the toolbar image opens no share dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());

        // After a successful load is simulated, refresh plus an idle main looper hides the error
        // layout and shows the WebView again.
        shadow.performSuccessfulPageLoadClientCallbacks();
        detail.findViewById(R.id.btn_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        detail.findViewById(R.id.image_toolbar).performClick();
        // The share dialog offers five items, and the first ends with the talk title.
        CharSequence[] items = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getItems();
        assertEquals(5, items.length);
        assertTrue(items[0].toString().endsWith("几何作业如何分层"));
    }

    @Test
    public void aPageScrollsBeforeItsScrollListenerIsSet() {
        // A fresh UpDownWebView with no scroll listener set still scrolls, to 40, without failing.
        UpDownWebView web = new UpDownWebView(main);
        web.scrollTo(0, 40);
        assertEquals(40, web.getScrollY());
    }

    @Test
    public void likeAsksForLoginThenLikesAndUnlikes() throws Exception {
        DiscuessDetialsActivity detail = openRow(2);
        View like = detail.findViewById(R.id.layout_discuess_zan);
        like.performClick();
        // The first click went to login. logIn completes that login so the next click can like.
        AppTestSupport.logIn(detail, "13800138000");

        like.performClick();
        // A like takes row 2's count from 5 to 6 and an unlike takes it back. The button is
        // enabled again after each answer.
        assertTrue(AppTestSupport.idleUntil(() -> text(detail, R.id.tv_discuess_zan_num).equals("6")));
        assertTrue(AppTestSupport.idleUntil(like::isEnabled));
        like.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> text(detail, R.id.tv_discuess_zan_num).equals("5")));
        assertTrue(AppTestSupport.idleUntil(like::isEnabled));

        // With the server stopped, the click re-enables the button, toasts net_error and leaves
        // the count at 5.
        server.stop();
        like.performClick();
        assertTrue(AppTestSupport.idleUntil(like::isEnabled));
        assertEquals(detail.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(detail, R.id.tv_discuess_zan_num));
        // A new server is started and the session logged in again, after which a like takes the
        // count to 6.
        server = AppTestSupport.startServer();
        AppTestSupport.logIn("13800138000");
        like.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> text(detail, R.id.tv_discuess_zan_num).equals("6")));

        ((ViewGroup) detail.findViewById(R.id.tool_bar)).getChildAt(0).performClick(); // the back arrow
        // Once the detail finishes and the main looper idles, a reopened row 2 shows 6.
        assertTrue(detail.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", text(openRow(2), R.id.tv_discuess_zan_num));
    }

    @Test
    public void commentTakesBackTheCountAndLeavingReportsItToTheList() {
        DiscuessDetialsActivity detail = openRow(0);
        // Row 0's talk, id 301, starts with 2 comments.
        assertEquals("2", text(detail, R.id.tv_discuess_comment_num));
        View comment = detail.findViewById(R.id.layout_discuess_comment);
        comment.performClick();
        AppTestSupport.logIn(detail, "13800138000");

        comment.performClick();
        // The comments request carries type 1 and the talk id, and is kept so its result can be
        // delivered later.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(1, request.getIntExtra("type", 0));
        assertEquals("301", request.getStringExtra("talk"));
        CommentsActivity comments = AppTestSupport.next(detail, CommentsActivity.class);
        RecyclerView rows = ((PullToLoadView) comments.findViewById(R.id.pullToLoadView)).getRecyclerView();
        assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 2));
        comments.findViewById(R.id.btn_comment_add).performClick();
        PopupWindow write = shadowOf(comments.getApplication()).getLatestPopupWindow();
        ((EditText) write.getContentView().findViewById(R.id.edit_write_comment)).setText("折纸引入很好");
        write.getContentView().findViewById(R.id.tv_comment_submit).performClick();
        // Submitting text in the write popup adds a row to the comments list, taking it from 2 to
        // 3.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 3));
        comments.onBackPressed();
        // The comments screen's back result sets the detail's count to 3.
        shadowOf(detail).receiveResult(request, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("3", text(detail, R.id.tv_discuess_comment_num));

        detail.onBackPressed();
        // Once the detail finishes and the looper idles, a reopened row 0 shows 3.
        assertTrue(detail.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(openRow(0), R.id.tv_discuess_comment_num));
    }

    @Test
    public void leavingATalkOpenedFromAStudioLeavesTheTalksTabAlone() {
        // Studio 88's talk list shows 3 rows, and its third row's talk has 0 comments. Leaving
        // that detail does not change row 0 of the tab, which still shows 2 comments and 12 likes.
        Intent in = new Intent(main, StudioDiscuessActivity.class);
        in.putExtra("studio_id", "88");
        StudioDiscuessActivity studioTalks = Robolectric.buildActivity(StudioDiscuessActivity.class, in).setup().get();
        RecyclerView rows = ((PullToLoadView) studioTalks.findViewById(R.id.pullToLoadView)).getRecyclerView();
        assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 3));
        rows.getChildAt(2).performClick();
        DiscuessDetialsActivity other = AppTestSupport.next(studioTalks, DiscuessDetialsActivity.class);
        assertEquals("0", text(other, R.id.tv_discuess_comment_num));
        other.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        DiscuessDetialsActivity first = openRow(0);
        assertEquals("2", text(first, R.id.tv_discuess_comment_num));
        assertEquals("12", text(first, R.id.tv_discuess_zan_num));
    }
}
