/*
 * Exercises CommentsActivity against ApiServer with a logged-in user. It opens guestbook 7001,
 * whose comments fill more than one page, or 7002, which has none. open builds the activity from
 * the intent the guestbook uses and waits until the loading panel is hidden, so each test starts
 * with the first page, the empty panel or the error panel showing. The tests page by scrolling,
 * post through the write popup, check the number given back on leaving, and use the popup's copy
 * and paste bar. A test that stops the server starts a new one before it ends, so tearDown stops a
 * running server.
 */
package com.lanrator.teacherstudio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The comment jobs: browse and page, post, copy and paste in the box, the count given back. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn("13800138000");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Opens the comments of a guestbook message the way the activity guestbook does, and waits for the first page. */
    private CommentsActivity open(String guestbookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("type", 2).putExtra("activity", guestbookId);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // Waits for view_loading to go GONE rather than for content, because an empty or failed
        // load also ends it.
        assertTrue(AppTestSupport.idleUntil(
                () -> comments.loadView.findViewById(R.id.view_loading).getVisibility() == View.GONE));
        return comments;
    }

    private static String text(CommentsActivity comments, int row, int id) {
        // Reads the RecyclerView's attached children, so the row asked for must be on screen.
        return ((TextView) comments.recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static View popup(CommentsActivity comments, int id) {
        // The popup's views are in its own content view, not in the activity's view tree, so they
        // are looked up there.
        return comments.writePopup.getContentView().findViewById(id);
    }

    @Test
    public void browsesCommentsPageByPage() {
        CommentsActivity comments = open("7001");
        assertEquals(ApiServer.PAGE_SIZE, comments.recyclerView.getChildCount());
        assertEquals("不需要，现场发放", text(comments, 0, R.id.tv_studio_content));
        assertEquals("陈静", text(comments, 0, R.id.tv_studio_nickname));
        // Scrolls 40 px at a time and stops once the adapter holds more than one page; the cap of
        // 40 steps ends the loop if no load comes.
        for (int i = 0; i < 40 && comments.adapter.getItemCount() == ApiServer.PAGE_SIZE; i++) {
            comments.recyclerView.scrollBy(0, 40);
        }
        // Eleven items means one full page plus one more, after which reachedEnd is true.
        assertTrue(AppTestSupport.idleUntil(() -> comments.adapter.getItemCount() == 11));
        assertEquals("欢迎大家", text(comments, 10, R.id.tv_studio_content));
        assertTrue(comments.reachedEnd);
    }

    @Test
    public void emptyAndFailedLoadsAndTheCountGivenBack() throws Exception {
        CommentsActivity empty = open("7002");
        assertEquals(empty.getString(R.string.comment_empty),
                ((TextView) empty.loadView.findViewById(R.id.tvMsg)).getText().toString());
        empty.onBackPressed();
        // Leaving the empty list with back still sets a result intent that carries number.
        assertEquals(-2, shadowOf(empty).getResultIntent().getIntExtra("number", 0));

        CommentsActivity loaded = open("7001");
        ((ViewGroup) loaded.findViewById(R.id.tool_bar)).getChildAt(0).performClick(); // the back arrow
        assertEquals(Activity.RESULT_OK, shadowOf(loaded).getResultCode());
        // The loaded list gives back its count, one page of comments.
        assertEquals(ApiServer.PAGE_SIZE, shadowOf(loaded).getResultIntent().getIntExtra("number", 0));
        assertTrue(loaded.isFinishing());

        AppTestSupport.stopServer(server);
        // With the server stopped the first load fails: the error panel shows and net_error is
        // toasted.
        CommentsActivity failed = open("7001");
        assertEquals(View.VISIBLE, failed.loadView.findViewById(R.id.view_error).getVisibility());
        assertEquals(failed.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // Starts a new server so tearDown has a running one to stop and its property to clear.
        server = AppTestSupport.startServer();
    }

    @Test
    public void postedCommentComesFirst() {
        CommentsActivity comments = open("7001");
        comments.findViewById(R.id.btn_comment_add).performClick();
        assertTrue(comments.writePopup.isShowing());
        View send = popup(comments, R.id.tv_comment_submit);
        // Send starts disabled and is enabled only for non-blank text.
        assertFalse(send.isEnabled());
        comments.commentInput.setText("  ");
        assertFalse(send.isEnabled());
        comments.commentInput.setText(" 谢谢回复 ");
        assertTrue(send.isEnabled());

        // Row 1's image must be loaded before posting, so the later check can tell whether the
        // row, rebound to a user without an image, still shows the old picture.
        assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.loadedImage(comments.recyclerView.getChildAt(1), R.id.image_studio_head_icon))); // 李明's head
        send.performClick();
        // The progress dialog shows as soon as send is tapped and is gone once the popup closes
        // after success.
        assertTrue(comments.dialog.isShowing());
        assertTrue(AppTestSupport.idleUntil(() -> !comments.writePopup.isShowing()));
        assertFalse(comments.dialog.isShowing());
        // The new comment is inserted at the top without a reload, giving one page plus one row.
        assertEquals(ApiServer.PAGE_SIZE + 1, comments.recyclerView.getChildCount());
        // The comment is stored trimmed and shown under the logged-in user's name.
        assertEquals("谢谢回复", text(comments, 0, R.id.tv_studio_content));
        assertEquals("王芳", text(comments, 0, R.id.tv_studio_nickname));
        assertEquals("陈静", text(comments, 1, R.id.tv_studio_nickname));
        assertFalse(AppTestSupport.loadedImage(comments.recyclerView.getChildAt(1), R.id.image_studio_head_icon)); // she has no head image: not 李明's left in the row
        // A fresh open shows the comment first as well, so the server stored it and not only the
        // list.
        assertEquals("谢谢回复", text(open("7001"), 0, R.id.tv_studio_content));
    }

    @Test
    public void firstCommentOfAnEmptyListShowsAndFailuresKeepTheText() throws Exception {
        CommentsActivity comments = open("7002");
        comments.findViewById(R.id.btn_comment_add).performClick();
        comments.commentInput.setText("第一条评论");
        // The server is stopped after the text is typed, so only the send fails.
        AppTestSupport.stopServer(server);
        popup(comments, R.id.tv_comment_submit).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> !comments.dialog.isShowing()));
        assertEquals(comments.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // A failure leaves the popup open with the text kept for another try.
        assertTrue(comments.writePopup.isShowing());
        assertEquals("第一条评论", comments.commentInput.getText().toString());

        server = AppTestSupport.startServer(); // a new server knows no token
        popup(comments, R.id.tv_comment_submit).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> !comments.dialog.isShowing()));
        assertEquals(comments.getString(R.string.submit_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(comments.writePopup.isShowing());

        // Logging in again gives the new server a token, and the same text then posts.
        AppTestSupport.logIn("13800138000");
        popup(comments, R.id.tv_comment_submit).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> !comments.writePopup.isShowing()));
        // Posting into the empty list switches from the empty panel to the list.
        assertEquals(View.VISIBLE, comments.loadView.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals("第一条评论", text(comments, 0, R.id.tv_studio_content));
    }

    @Test
    public void copyAndPasteInTheCommentBox() {
        CommentsActivity comments = open("7001");
        comments.findViewById(R.id.btn_comment_add).performClick();
        View bar = popup(comments, R.id.layout_copy);
        View close = popup(comments, R.id.tv_comment_close);
        comments.commentInput.setText(" 抄一段 ");
        // A long press shows the copy bar and disables close while the bar is up.
        comments.commentInput.performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(close.isEnabled());

        popup(comments, R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the trimmed text on the clipboard and then hides the bar.
        assertEquals("抄一段", clipboard.getText().toString());
        assertEquals(comments.getString(R.string.copy_to_board), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(close.isEnabled());

        comments.commentInput.setText("前文");
        comments.commentInput.performLongClick();
        popup(comments, R.id.tv_paste).performClick();
        // Two characters plus three pasted gives five, and the cursor ends after them at 5.
        assertEquals("前文抄一段", comments.commentInput.getText().toString());
        assertEquals(5, comments.commentInput.getSelectionStart());
        assertEquals(View.GONE, bar.getVisibility());

        // Once the bar is gone, close is enabled again and dismisses the popup.
        close.performClick();
        assertFalse(comments.writePopup.isShowing());
    }
}
