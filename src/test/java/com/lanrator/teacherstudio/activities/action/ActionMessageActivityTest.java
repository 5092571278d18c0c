/*
 * Robolectric tests drive ActionMessageActivity against a local ApiServer and check what its
 * guestbook list shows and how it reacts to clicks and to the results of the screens it starts.
 * Each test opens the screen through open with an activity_id extra and reads rows through text
 * and view. Tests that cover failures stop the shared server partway, then start a new one into
 * the same field for tearDown to stop. Clicks that need a session are preceded by
 * AppTestSupport.logIn or SessionStore.setLogin, or are checked to go to LoginActivity instead.
 */
package com.lanrator.teacherstudio.activities.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.AddMessageActivity;
import com.lanrator.teacherstudio.activities.CommentsActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The activity guestbook jobs: browse and page, like, write a message, open a message's comments, login first. */
@RunWith(RobolectricTestRunner.class)
public class ActionMessageActivityTest {
    /**
     * Reassigned by tests that restart the server, so tearDown stops whichever instance was
     * started last.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Opens the guestbook the way the detail screen's message row does, and waits for the first page. */
    private ActionMessageActivity open(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionMessageActivity.class)
                .putExtra("activity_id", activityId);
        // setup() takes the activity through create, start and resume, so the first page request
        // is already under way when it returns.
        ActionMessageActivity guestbook = Robolectric.buildActivity(ActionMessageActivity.class, intent).setup().get();
        // The first page counts as done once the loading view is GONE. That is true after an error
        // as well, so open also returns when the server is down.
        assertTrue(AppTestSupport.idleUntil(
                () -> guestbook.pullToLoadView.findViewById(R.id.view_loading).getVisibility() == View.GONE));
        return guestbook;
    }

    /**
     * row is a child index among the views the RecyclerView has laid out, not an adapter position.
     */
    private static String text(ActionMessageActivity guestbook, int row, int id) {
        return ((TextView) guestbook.recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static View view(ActionMessageActivity guestbook, int row, int id) {
        return guestbook.recyclerView.getChildAt(row).findViewById(id);
    }

    @Test
    public void browsesMessagesPageByPage() {
        ActionMessageActivity guestbook = open("1024");
        // The first page fills exactly PAGE_SIZE laid-out rows, with row 0 carrying 11 comments
        // and 5 likes.
        assertEquals(ApiServer.PAGE_SIZE, guestbook.recyclerView.getChildCount());
        assertEquals("请问需要自带教材吗？", text(guestbook, 0, R.id.tv_message_content));
        assertEquals("赵磊", text(guestbook, 0, R.id.tv_username));
        assertEquals("11", text(guestbook, 0, R.id.tv_action_comment_number));
        assertEquals("5", text(guestbook, 0, R.id.tv_action_praise_number));
        // Scrolls in 40 pixel steps until the adapter grows past the first page. The bound of 40
        // keeps the loop finite if no further load starts.
        for (int i = 0; i < 40 && guestbook.adapter.getItemCount() == ApiServer.PAGE_SIZE; i++) {
            guestbook.recyclerView.scrollBy(0, 40);
        }
        // Guestbook 1024 holds 11 messages in all, so the later page supplies index 10 and sets
        // endOfPage.
        assertTrue(AppTestSupport.idleUntil(() -> guestbook.adapter.getItemCount() == 11));
        assertEquals("谢谢老师解答", text(guestbook, 10, R.id.tv_message_content));
        assertTrue(guestbook.endOfPage);
    }

    @Test
    public void emptyAndFailedLoads() throws Exception {
        // Guestbook 1025 has no messages, so the no_message text shows and the loading flag is
        // cleared.
        ActionMessageActivity empty = open("1025");
        assertEquals(empty.getString(R.string.no_message),
                ((TextView) empty.pullToLoadView.findViewById(R.id.tvMsg)).getText().toString());
        assertFalse(empty.loading);

        // With the server gone the first load fails: the error view shows and a net_error toast
        // appears. A new server is started at the end for tearDown.
        AppTestSupport.stopServer(server);
        ActionMessageActivity failed = open("1024");
        assertEquals(View.VISIBLE, failed.pullToLoadView.findViewById(R.id.view_error).getVisibility());
        assertEquals(failed.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        server = AppTestSupport.startServer();
    }

    @Test
    public void likeAndUnlike() throws Exception {
        AppTestSupport.logIn("13800138000");
        ActionMessageActivity guestbook = open("1024");
        view(guestbook, 0, R.id.tv_action_praise).performClick();
        // The button is disabled from the click until the server answers, then enabled again. The
        // count goes from 5 to 6 and the background becomes btn_zan_pre.
        assertFalse(view(guestbook, 0, R.id.tv_action_praise).isEnabled());
        assertTrue(AppTestSupport.idleUntil(() -> text(guestbook, 0, R.id.tv_action_praise_number).equals("6")));
        assertTrue(view(guestbook, 0, R.id.tv_action_praise).isEnabled());
        assertEquals(R.drawable.btn_zan_pre,
                shadowOf(view(guestbook, 0, R.id.tv_action_praise).getBackground()).getCreatedFromResId());
        // A freshly opened screen also shows 6, so the like was stored by the server and not only
        // in this row.
        assertEquals("6", text(open("1024"), 0, R.id.tv_action_praise_number));

        // A second click unlikes: the count returns to 5 and the background goes back to
        // btn_zan_nor.
        view(guestbook, 0, R.id.tv_action_praise).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> text(guestbook, 0, R.id.tv_action_praise_number).equals("5")));
        assertEquals(R.drawable.btn_zan_nor,
                shadowOf(view(guestbook, 0, R.id.tv_action_praise).getBackground()).getCreatedFromResId());

        // A failed request still re-enables the button but leaves the count at 5.
        AppTestSupport.stopServer(server);
        view(guestbook, 0, R.id.tv_action_praise).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> view(guestbook, 0, R.id.tv_action_praise).isEnabled()));
        assertEquals("5", text(guestbook, 0, R.id.tv_action_praise_number));
        server = AppTestSupport.startServer();
    }

    @Test
    public void writtenMessageIsPrependedOnReturn() {
        AppTestSupport.logIn("13800138000");
        ActionMessageActivity guestbook = open("1024");
        // The toolbar image starts AddMessageActivity for a result under REQUEST_CODE_ADD_MESSAGE.
        guestbook.findViewById(R.id.image_toolbar).performClick();
        ShadowActivity.IntentForResult started = shadowOf(guestbook).peekNextStartedActivityForResult();
        assertEquals(ActionMessageActivity.REQUEST_CODE_ADD_MESSAGE, started.requestCode);
        AddMessageActivity add = AppTestSupport.next(guestbook, AddMessageActivity.class);

        EditText input = (EditText) add.findViewById(R.id.edit_add_message);
        input.setText("请问有停车位吗");
        add.findViewById(R.id.tv_message_commit).performClick();
        // A dialog shows while the message is posted and is gone once AddMessageActivity finishes
        // with RESULT_OK.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppTestSupport.idleUntil(add::isFinishing));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivering the result prepends the new message at row 0, giving PAGE_SIZE + 1 rows. It
        // shows the logged-in account's name and 0 likes.
        shadowOf(guestbook).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(ApiServer.PAGE_SIZE + 1, guestbook.recyclerView.getChildCount());
        assertEquals("请问有停车位吗", text(guestbook, 0, R.id.tv_message_content));
        assertEquals("王芳", text(guestbook, 0, R.id.tv_username));
        assertEquals("0", text(guestbook, 0, R.id.tv_action_praise_number));
        // A new screen lists the message first too, which proves the server kept it.
        assertEquals("请问有停车位吗", text(open("1024"), 0, R.id.tv_message_content));
    }

    @Test
    public void firstMessageOfAnEmptyGuestbookShows() {
        AppTestSupport.logIn("13800138000");
        ActionMessageActivity guestbook = open("1025");
        guestbook.findViewById(R.id.image_toolbar).performClick();
        // A result built by hand with only the guestbook_id and content extras is enough for the
        // row to appear.
        Intent result = new Intent().putExtra("guestbook_id", "7100").putExtra("content", "第一条留言");
        shadowOf(guestbook).receiveResult(shadowOf(guestbook).getNextStartedActivity(), Activity.RESULT_OK, result);
        // The list container, hidden while the empty message showed, becomes visible again for the
        // first row.
        assertEquals(View.VISIBLE, guestbook.pullToLoadView.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals("第一条留言", text(guestbook, 0, R.id.tv_message_content));
    }

    @Test
    public void commentsOpenForAMessageAndGiveBackTheirCount() {
        AppTestSupport.logIn("13800138000");
        ActionMessageActivity guestbook = open("1024");
        // The comment button starts CommentsActivity under REQUEST_CODE_COMMENTS with the row's
        // message id, 7001 for row 0.
        view(guestbook, 0, R.id.tv_action_comment).performClick();
        ShadowActivity.IntentForResult started = shadowOf(guestbook).peekNextStartedActivityForResult();
        assertEquals(ActionMessageActivity.REQUEST_CODE_COMMENTS, started.requestCode);
        CommentsActivity comments = AppTestSupport.next(guestbook, CommentsActivity.class);
        assertEquals("7001", comments.getIntent().getStringExtra("activity"));
        View list = comments.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.idleUntil(() -> ((android.view.ViewGroup) list).getChildCount() == ApiServer.PAGE_SIZE));

        // Going back returns a result whose number replaces the shown count, 11 becoming 10.
        comments.onBackPressed();
        shadowOf(guestbook).receiveResult(started.intent, shadowOf(comments).getResultCode(),
                shadowOf(comments).getResultIntent());
        assertEquals("10", text(guestbook, 0, R.id.tv_action_comment_number));
        // A number of 4 is shown as given, while -2 is ignored and 4 stays.
        shadowOf(guestbook).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("number", 4));
        assertEquals("4", text(guestbook, 0, R.id.tv_action_comment_number));
        shadowOf(guestbook).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("number", -2));
        assertEquals("4", text(guestbook, 0, R.id.tv_action_comment_number));
    }

    @Test
    public void loggedOutUserLogsInFirst() {
        ActionMessageActivity guestbook = open("1024");
        // Logged out, a like starts LoginActivity under REQUEST_CODE_LOGIN_FOR_PRAISE and leaves
        // the button enabled.
        view(guestbook, 0, R.id.tv_action_praise).performClick();
        assertLogin(guestbook, ActionMessageActivity.REQUEST_CODE_LOGIN_FOR_PRAISE);
        assertTrue(view(guestbook, 0, R.id.tv_action_praise).isEnabled());

        view(guestbook, 1, R.id.tv_action_comment).performClick();
        // After the login for a comment on row 1 completes, the activity goes on to
        // CommentsActivity for that row's message, 7002.
        assertEquals(ActionMessageActivity.REQUEST_CODE_LOGIN_FOR_COMMENT, AppTestSupport.logIn(guestbook, "13800138000"));
        ShadowActivity.IntentForResult comments = shadowOf(guestbook).getNextStartedActivityForResult();
        assertEquals(CommentsActivity.class.getName(), comments.intent.getComponent().getClassName());
        assertEquals("7002", comments.intent.getStringExtra("activity"));
        assertEquals(ActionMessageActivity.REQUEST_CODE_COMMENTS, comments.requestCode);

        // The session is marked logged out again, so adding a message first asks for login under
        // REQUEST_CODE_LOGIN_FOR_ADD.
        SessionStore.setLogin(guestbook, false);
        guestbook.findViewById(R.id.image_toolbar).performClick();
        Intent login = assertLogin(guestbook, ActionMessageActivity.REQUEST_CODE_LOGIN_FOR_ADD);
        // The session is set logged in before RESULT_OK is delivered with null data. The activity
        // then starts AddMessageActivity with activity_id 1024 and type 2.
        SessionStore.setLogin(guestbook, true);
        shadowOf(guestbook).receiveResult(login, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult add = shadowOf(guestbook).getNextStartedActivityForResult();
        assertEquals(AddMessageActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("1024", add.intent.getStringExtra("activity_id"));
        assertEquals(2, add.intent.getIntExtra("type", 0));
        assertEquals(ActionMessageActivity.REQUEST_CODE_ADD_MESSAGE, add.requestCode);
    }

    /**
     * Takes the next started-for-result intent, checks that it targets LoginActivity with the
     * given code, and returns it so a test can deliver a result for it.
     */
    private static Intent assertLogin(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(requestCode, login.requestCode);
        return login.intent;
    }
}
