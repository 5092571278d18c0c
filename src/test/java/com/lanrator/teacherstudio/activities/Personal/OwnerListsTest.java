/*
 * Covers the personal screens that show paged server data in a PullToLoadView: my activities by
 * status tab, my followed studios and activities, and my studios. Each test logs a user in, starts
 * the activity and runs the looper until rows appear. It then taps a row and checks the started
 * intent's class and extras. Tabs and refreshes fire overlapping requests, so some waits use
 * idleUntilAnswered, which watches the app's shared OkHttp dispatcher rather than the views.
 */
package com.lanrator.teacherstudio.activities.Personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.Studio.StudioDetialActivity;
import com.lanrator.teacherstudio.activities.action.ActionDetailActivity;
import com.lanrator.teacherstudio.request.ApiClient;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import apiserver.ApiServer;

/** My activities by status, my follows and my studios: paged lists from the server, rows open their detail. */
@RunWith(RobolectricTestRunner.class)
public class OwnerListsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void myActivitiesTabsAskByStatusAndRowsOpenTheActivity() throws Exception {
        AppTestSupport.logIn("13800138000");
        OwnerActionActivity mine = Robolectric.buildActivity(OwnerActionActivity.class).setup().get();
        RecyclerView list = rows(mine, R.id.pullToLoadView);
        idleUntilAnswered(); // the first tab's answer comes first, or it could land after the next tab's
        mine.findViewById(R.id.layout_underway).performClick();
        // This user has one activity on the underway tab.
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() == 1));
        assertEquals("初中数学作业设计工作坊", text(list.getChildAt(0), R.id.tv_action_title));

        mine.findViewById(R.id.layout_end).performClick();
        // The list keeps the previous tab's rows until the answer lands. The wait is therefore on
        // the first title changing, not on a row count.
        assertTrue(AppTestSupport.idleUntil(() -> "校长论坛：课堂改革经验分享".equals(text(list.getChildAt(0), R.id.tv_action_title))));
        list.getChildAt(0).performClick();
        // Opening a row passes the activity's id as the action_id extra.
        assertEquals("1020", opened(mine, ActionDetailActivity.class).getStringExtra("action_id"));
    }

    @Test
    public void followedStudioCanBeUnfollowedAndOpened() throws Exception {
        AppTestSupport.logIn("13800138000");
        OwnerAttentionActivity follows = Robolectric.buildActivity(OwnerAttentionActivity.class).setup().get();
        RecyclerView list = rows(follows, R.id.pullToLoadView_studio);
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() == 1));
        idleUntilAnswered(); // the list asks for its first page twice: tap the row the last answer shows
        Button follow = (Button) list.getChildAt(0).findViewById(R.id.btn_studio_attention);
        // The button label carries the studio's follower count, 126 here.
        assertEquals("已关注(126)", follow.getText().toString());

        follow.performClick();
        // Tapping the button unfollows: the label changes and the count drops by one to 125.
        assertTrue(AppTestSupport.idleUntil(() -> "关注(125)".equals(
                text(list.getChildAt(0), R.id.btn_studio_attention))));
        list.getChildAt(0).findViewById(R.id.layout_studio_content).performClick();
        // Tapping the row's content area, not its button, opens the studio.
        assertEquals("88", opened(follows, StudioDetialActivity.class).getStringExtra("studio_id"));
    }

    @Test
    public void followedActivitiesLoadOnTheirTabAndPageOn() {
        Activity login = AppTestSupport.logIn("13800138000");
        // Follows 14 activities, 1012 to 1025. The first answer holds only PAGE_SIZE rows, so the
        // list needs a second page.
        for (int id = 1012; id <= 1025; id++) {
            AppTestSupport.follow(login, "activity", String.valueOf(id), 1);
        }

        OwnerAttentionActivity follows = Robolectric.buildActivity(OwnerAttentionActivity.class).setup().get();
        RecyclerView list = rows(follows, R.id.pullToLoadView_action);
        follows.findViewById(R.id.layout_attention_action).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> list.getLayoutManager().getItemCount() == ApiServer.PAGE_SIZE));
        // Scrolls 50 px at a time, at most 40 times, until reaching the end asks for the next page
        // and the count leaves PAGE_SIZE.
        for (int i = 0; i < 40 && list.getLayoutManager().getItemCount() == ApiServer.PAGE_SIZE; i++) {
            list.scrollBy(0, 50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second page brings the total to all 14. The last row is 1012, the first activity
        // followed.
        assertTrue(AppTestSupport.idleUntil(() -> list.getLayoutManager().getItemCount() == 14));
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("初中作文评改工作坊", text(last, R.id.tv_action_title));
        last.performClick();
        assertEquals("1012", opened(follows, ActionDetailActivity.class).getStringExtra("action_id"));

        // The list goes back to the top before the pull. The refresh reloads only the first page,
        // so the old last row's view no longer belongs to the list.
        list.scrollBy(0, -100000);
        AppTestSupport.pull(follows.findViewById(R.id.pullToLoadView_action));
        assertTrue(AppTestSupport.idleUntil(() -> list.getLayoutManager().getItemCount() == ApiServer.PAGE_SIZE));
        last.performClick(); // a tap on a row the refresh took away opens nothing
        assertNull(shadowOf(follows).getNextStartedActivity());
    }

    @Test
    public void myStudiosRowOpensTheStudio() {
        AppTestSupport.logIn("13800138000");
        OwnerStudioActivity mine = Robolectric.buildActivity(OwnerStudioActivity.class).setup().get();
        RecyclerView list = rows(mine, R.id.pullToLoadView);
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Intent studio = opened(mine, StudioDetialActivity.class);
        assertEquals("90", studio.getStringExtra("studio_id"));
        assertEquals("张华高中数学名师工作室", studio.getStringExtra("studio_name"));
    }

    @Test
    public void aUserWithNothingSeesTheEmptyTexts() {
        // This user has no activities, follows or studios, so each list shows its own empty text.
        AppTestSupport.logIn("13900139000");
        Activity actions = Robolectric.buildActivity(OwnerActionActivity.class).setup().get();
        assertEquals(actions.getString(R.string.owner_action_empty), emptyText(actions, R.id.pullToLoadView));
        Activity follows = Robolectric.buildActivity(OwnerAttentionActivity.class).setup().get();
        assertEquals(follows.getString(R.string.attention_studio_empty), emptyText(follows, R.id.pullToLoadView_studio));
        follows.findViewById(R.id.layout_attention_action).performClick();
        assertEquals(follows.getString(R.string.attention_action_empty), emptyText(follows, R.id.pullToLoadView_action));
        Activity studios = Robolectric.buildActivity(OwnerStudioActivity.class).setup().get();
        assertEquals(studios.getString(R.string.owner_studio_empty), emptyText(studios, R.id.pullToLoadView));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndANetworkToast() {
        AppTestSupport.logIn("13800138000");
        // Stopping the server before the activity starts makes its very first load fail.
        server.stop();
        OwnerStudioActivity mine = Robolectric.buildActivity(OwnerStudioActivity.class).setup().get();
        View error = mine.findViewById(R.id.pullToLoadView).findViewById(R.id.view_error);
        assertTrue(AppTestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(mine.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the app's shared OkHttp client has no request in flight and their answers are handled. */
    private static void idleUntilAnswered() throws Exception {
        // ApiClient keeps one OkHttpClient in a private static field. Reflection reads its
        // dispatcher to count running and queued calls.
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).getDispatcher();
        // Zero calls is not enough on its own, since a finished call posts its answer to the main
        // looper. The looper must be idle too.
        assertTrue(AppTestSupport.idleUntil(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle()));
    }

    private static RecyclerView rows(Activity activity, int listId) {
        return ((PullToLoadView) activity.findViewById(listId)).getRecyclerView();
    }

    private static String text(View row, int id) {
        // Null-safe because the waits read row 0 before the list has any children.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String emptyText(Activity activity, int listId) {
        return AppTestSupport.emptyText(activity.findViewById(listId));
    }

    private static Intent opened(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if no activity was started or if it is of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
