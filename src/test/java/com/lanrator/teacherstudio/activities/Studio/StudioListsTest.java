/*
 * Covers the three studio lists (activities, talks and guestbook), each opened with a studio id
 * and name and showing rows in a PullToLoadView's RecyclerView. The server pages two rows at a
 * time and the screen is 100dp tall, so the first page fills the view and only scrolling to its
 * end loads the next; pageOn waits for both counts. Other tests open a row's detail and feed an
 * empty body to the activities callback. They also write a guestbook message after login, read
 * each list's empty text for studio 404, and retry after a network failure.
 */
package com.lanrator.teacherstudio.activities.Studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.AddMessageActivity;
import com.lanrator.teacherstudio.activities.action.ActionDetailActivity;
import com.lanrator.teacherstudio.activities.discuess.DiscuessDetialsActivity;
import com.lanrator.teacherstudio.model.DiscuessList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * A studio's activities, talks and guestbook: paging, rows that open their detail, empty text and
 * failure. Pages of two rows on a short screen, so that a page fills it and scrolling loads more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h100dp")
public class StudioListsTest {
    /**
     * Replaced when a test restarts the server, so that tearDown stops the live one.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Two rows per page for every test here; the message-writing test sets ApiServer.PAGE_SIZE
        // so its list loads in one page.
        server.setPageSize(2);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Opened the way the studio detail opens its lists. */
    static <T extends Activity> T open(Class<T> type, String studioId) {
        // Uses the same extra keys the studio detail passes, with a fixed studio name.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
        in.putExtra("studio_id", studioId);
        in.putExtra("studio_name", "李明初中数学名师工作室");
        return Robolectric.buildActivity(type, in).setup().get();
    }

    private static RecyclerView rows(Activity list) {
        // Each of the three list activities has its rows inside the view with id pullToLoadView.
        return ((PullToLoadView) list.findViewById(R.id.pullToLoadView)).getRecyclerView();
    }

    /** Waits for the first page, scrolls to its end and waits for the next page. */
    private static void pageOn(RecyclerView rows, int first, int all) {
        // first and all are item counts: pageOn(rows, 2, 4) waits for two rows, scrolls, then
        // waits for four.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getLayoutManager().getItemCount() == first));
        rows.scrollBy(0, 1);
        // Scrolls far past the end of the first page; the list must then ask for the next page.
        rows.scrollBy(0, 10000);
        assertTrue(AppTestSupport.idleUntil(() -> rows.getLayoutManager().getItemCount() == all));
    }

    @Test
    public void studioActivitiesPageOnAndOpenTheirDetail() {
        StudioActionActivity list = open(StudioActionActivity.class, "88");
        RecyclerView rows = rows(list);
        pageOn(rows, 2, 4);
        // Index 3 is the fourth row, the last of the second page.
        assertEquals("初一几何入门示范课", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_action_title)).getText().toString());

        rows.getChildAt(3).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its action id as the action_id extra.
        assertEquals("1019", detail.getStringExtra("action_id"));
    }

    @Test
    public void aFurtherPageOfActivitiesWithoutBodyShowsTheError() {
        StudioActionActivity list = open(StudioActionActivity.class, "88");
        assertTrue(AppTestSupport.idleUntil(() -> rows(list).getLayoutManager().getItemCount() == 2));
        // Page 2 answered with an empty body must show the error view and leave the list's loading
        // flag false.
        new StudioActionRequestCallback(list, list, 2).onString("");
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_error).getVisibility());
        assertFalse(list.loading);
    }

    @Test
    public void studioTalksPageOnAndOpenTheirDetail() {
        StudioDiscuessActivity list = open(StudioDiscuessActivity.class, "88");
        RecyclerView rows = rows(list);
        // Talks have three rows: two on the first page and one on the second.
        pageOn(rows, 2, 3);

        rows.getChildAt(2).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DiscuessDetialsActivity.class.getName(), detail.getComponent().getClassName());
        // A talk row sends the whole entity as the serializable extra talks, not just its id.
        assertEquals("306", ((DiscuessList.TalksEntity) detail.getSerializableExtra("talks")).getTalk_id());
    }

    @Test
    public void studioGuestbookPagesOn() {
        StudioMessageActivity list = open(StudioMessageActivity.class, "88");
        RecyclerView rows = rows(list);
        pageOn(rows, 2, 3);
        View last = rows.getChildAt(2);
        assertEquals("王芳", ((TextView) last.findViewById(R.id.tv_studio_nickname)).getText().toString());
        assertEquals("希望多办公开课", ((TextView) last.findViewById(R.id.tv_studio_content)).getText().toString());
    }

    @Test
    public void writingAStudioMessageAsksForLoginThenPutsItOnTop() {
        // A page size large enough that all three messages arrive in one page.
        server.setPageSize(ApiServer.PAGE_SIZE);
        StudioMessageActivity list = open(StudioMessageActivity.class, "88");
        RecyclerView rows = rows(list);
        assertTrue(AppTestSupport.idleUntil(() -> rows.getLayoutManager().getItemCount() == 3));
        View add = list.findViewById(R.id.image_toolbar);
        // With no session, the first tap asks for login, which logIn completes.
        add.performClick();
        AppTestSupport.logIn(list, "13800138000");
        // Row 1 now holds a loaded image, so the check after the insert shows that the rebound row
        // drops it.
        assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.loadedImage(rows.getChildAt(1), R.id.image_studio_head_icon))); // 张华's head

        add.performClick();
        // peek leaves the intent in place for next(); the editor is asked to open with type 1.
        Intent write = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(1, write.getIntExtra("type", 0));
        AddMessageActivity editor = AppTestSupport.next(list, AddMessageActivity.class);
        ((EditText) editor.findViewById(R.id.edit_add_message)).setText("下次活动我也来");
        editor.findViewById(R.id.tv_message_commit).performClick();
        assertTrue(AppTestSupport.idleUntil(editor::isFinishing));
        // Robolectric does not deliver results by itself, so the editor's code and data are handed
        // back to the list.
        shadowOf(list).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The new message is added on top without a reload, taking 3 rows to 4.
        assertEquals(4, rows.getLayoutManager().getItemCount());
        View top = rows.getChildAt(0);
        assertEquals("王芳", ((TextView) top.findViewById(R.id.tv_studio_nickname)).getText().toString());
        assertEquals("下次活动我也来", ((TextView) top.findViewById(R.id.tv_studio_content)).getText().toString());
        assertEquals("赵磊", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_studio_nickname)).getText().toString());
        assertFalse(AppTestSupport.loadedImage(rows.getChildAt(1), R.id.image_studio_head_icon)); // he has no head image: not 张华's left in the row
        // A fresh list from the server also starts with the new message, so the post reached the
        // server.
        RecyclerView again = rows(open(StudioMessageActivity.class, "88"));
        assertTrue(AppTestSupport.idleUntil(() -> again.getLayoutManager().getItemCount() == 4));
        assertEquals("下次活动我也来", ((TextView) again.getChildAt(0).findViewById(R.id.tv_studio_content)).getText().toString());
    }

    @Test
    public void aStudioWithoutRowsShowsEachListsEmptyText() {
        // Activities and talks share one empty text; the guestbook has its own.
        assertEquals("暂无内容", emptyText(open(StudioActionActivity.class, "404")));
        assertEquals("暂无内容", emptyText(open(StudioDiscuessActivity.class, "404")));
        assertEquals("暂无留言", emptyText(open(StudioMessageActivity.class, "404")));
    }

    private static String emptyText(Activity list) {
        return AppTestSupport.emptyText(list.findViewById(R.id.pullToLoadView));
    }

    @Test
    public void aFailedListToastsAndItsRetryLoadsIt() throws Exception {
        // All three lists open while the server is down, so each first load fails; the server is
        // back before any retry.
        server.stop();
        Activity[] lists = {open(StudioActionActivity.class, "88"), open(StudioDiscuessActivity.class, "88"),
                open(StudioMessageActivity.class, "88")};
        server = AppTestSupport.startServer();
        for (Activity list : lists) {
            View error = list.findViewById(R.id.view_error);
            assertTrue(AppTestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE));
            assertEquals(list.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
            // The refresh button on the error view loads again; any row at all must hide the error
            // view.
            list.findViewById(R.id.btn_refresh).performClick();
            RecyclerView rows = rows(list);
            assertTrue(AppTestSupport.idleUntil(() -> rows.getLayoutManager().getItemCount() > 0));
            assertEquals(View.GONE, error.getVisibility());
        }
    }
}
