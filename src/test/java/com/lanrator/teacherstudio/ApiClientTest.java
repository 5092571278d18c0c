/*
 * Sends real requests through ApiClient and ResultCallback to an ApiServer that is started for
 * each test on a free port, and parses the bodies with the model classes' static factories.
 * AppTestSupport.post runs the main looper until onFinish, then returns the body for a 200, or the
 * parsed Error and the status. The tests cover cursor paging, detail parsing, the token that
 * logging in stores, a follow seen on the next read, refusals with and without a body, serializing
 * a nested model, and a stopped server. tearDown stops the server and clears the API property, so
 * a test that repoints or stops the server leaves nothing set for the next one.
 */
package com.lanrator.teacherstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.ActionInfo;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import apiserver.ApiServer;

/**
 * The app's request layer (ApiClient, ResultCallback, the models) against the stand-in API server;
 * logging in itself is LoginActivityTest's job.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Sets ApiClient.API_PROPERTY to this server's URL, so every ApiClient built afterwards
        // sends to it.
        server = AppTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void activityListPagesOnFromTheCursor() {
        // Empty parameters ask for the first page. Its last_cursor is sent with the next request.
        Action first = Action.getAction(post("activity/activity_List", new RequestParams()).body);
        assertFalse(first.getIs_end_page());
        assertEquals(ApiServer.PAGE_SIZE, first.getActivitys().size());

        RequestParams next = new RequestParams();
        // Page 2 is asked for together with the first page's cursor. is_end_page is true in that
        // answer, so the list ends there.
        next.putInt("page", 2);
        next.putString("last_cursor", first.getLast_cursor());
        Action second = Action.getAction(post("activity/activity_List", next).body);
        assertTrue(second.getIs_end_page());
        // The last id on the final page is checked, so a change in page size or order shows up
        // here.
        assertEquals("1012", second.getActivitys().get(second.getActivitys().size() - 1).getActivity_id());
    }

    @Test
    public void activityDetailIsRead() {
        RequestParams params = new RequestParams();
        params.putString("activity_id", "1024");
        ActionInfo info = ActionInfo.getActionInfo(post("activity/info", params).body);
        assertEquals("初二几何公开课：全等三角形的判定", info.getActivity().getTitle());
        assertEquals("市级", info.getActivity().getLevel().getName());
        assertEquals("初中 数学", info.getActivity().getStage_subject());
    }

    @Test
    public void laterRequestsCarryTheStoredToken() {
        // Before logging in, user/info is refused with 401. After logIn stores the session, the
        // same request succeeds, so the client sends the stored token.
        assertEquals(401, post("user/info", new RequestParams()).status);
        AppTestSupport.logIn("13800138000");
        User.UserEntity me = User.UserEntity.getUserEntity(post("user/info", new RequestParams()).body);
        assertEquals("10086", me.getUser_id());
        assertEquals(1, me.getIs_studio_member());
    }

    @Test
    public void aLoginFlagWithNoStoredUserStillSends() {
        // The login flag alone, with no stored user, must not stop the client from sending; a full
        // first page still comes back.
        SessionStore.setLogin(activity, true);
        assertEquals(ApiServer.PAGE_SIZE, Action.getAction(post("activity/activity_List", new RequestParams()).body).getActivitys().size());
    }

    @Test
    public void followIsSeenInTheNextRead() {
        AppTestSupport.logIn("13800138000");
        // Posts studio/follow with is_follow 1 for the logged-in user. The next studio/list read
        // must show it.
        AppTestSupport.follow(activity, "studio", "90", 1);

        StudioList studios = StudioList.getStudioList(post("studio/list", new RequestParams()).body);
        StudioList.StudiosEntity studio = studios.getStudios().get(1);
        assertEquals("90", studio.getStudio().getStudio_id());
        assertEquals(1, studio.getIs_follow());
        assertEquals(59, studio.getStudio().getFollow_number());
    }

    @Test
    public void refusalIsParsedIntoErrorWithItsStatus() {
        AppTestSupport.logIn("13800138000");
        RequestParams order = new RequestParams();
        order.putString("activity_id", "1025");
        order.putBoolean("is_order", true);
        // A refused order comes back as 402 with a typed error body. ResultCallback parses that
        // body into an Error, so full.body stays null.
        AppTestSupport.Answer full = post("activity/order", order);
        assertEquals(402, full.status);
        assertEquals("activity_order_status", full.error.getType());
        assertEquals("0", full.error.getData().getStatus());
        // order_number arrives as a string, so it is parsed here.
        assertEquals(60, Integer.parseInt(full.error.getData().getOrder_number()));
    }

    @Test
    public void aRefusalWithAnEmptyBodyFailsWithItsStatus() {
        System.setProperty(ApiClient.API_PROPERTY, server.baseUrl() + "/page"); // pages the server lacks: 404, no body
        AppTestSupport.Answer refused = post("talk/list", new RequestParams());
        assertEquals(404, refused.status);
        // With no body to parse, the client falls back to the net_error string but keeps the real
        // status.
        assertEquals(activity.getString(R.string.net_error), refused.error.getMessage());
    }

    @Test
    public void aGuestbookEntryWithItsAuthorSerializes() throws Exception {
        LeaveMessageList.GuestbooksEntity entry = LeaveMessageList.GuestbooksEntity.getGuestbooksEntity(
                "{\"guestbook_id\":\"7003\",\"content\":\"期待下次活动\",\"user\":{\"user_id\":\"10090\",\"name\":\"赵磊\"}}");
        // Passes if writeObject throws nothing, which needs the entry and its nested user to be
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(entry);
    }

    @Test
    public void unreachableServerGivesMinusOne() {
        // With the server stopped there is no HTTP status, so the failure is reported as -1 with
        // the same net_error message.
        server.stop();
        AppTestSupport.Answer result = post("talk/list", new RequestParams());
        assertEquals(-1, result.status);
        assertEquals(activity.getString(R.string.net_error), result.error.getMessage());
    }

    /**
     * Every request goes through AppTestSupport.post, with this activity as the callback's
     * context.
     */
    private AppTestSupport.Answer post(String path, RequestParams params) {
        return AppTestSupport.post(activity, path, params);
    }
}
