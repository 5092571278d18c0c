package com.lanrator.teacherstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.ActionInfo;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.request.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/**
 * The app's request layer (ApiClient, ResultCallback, SessionStore, the models) against the
 * stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(ApiClient.API_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiClient.API_PROPERTY);
    }

    @Test
    public void activityListPagesOnFromTheCursor() throws Exception {
        Action first = Action.getAction(post("activity/activity_List", new RequestParams()).body);
        assertFalse(first.getIs_end_page());
        assertEquals(ApiServer.PAGE_SIZE, first.getActivitys().size());

        RequestParams next = new RequestParams();
        next.putInt("page", 2);
        next.putString("last_cursor", first.getLast_cursor());
        Action second = Action.getAction(post("activity/activity_List", next).body);
        assertTrue(second.getIs_end_page());
        assertEquals("1019", second.getActivitys().get(second.getActivitys().size() - 1).getActivity_id());
    }

    @Test
    public void activityDetailIsRead() throws Exception {
        RequestParams params = new RequestParams();
        params.putString("activity_id", "1024");
        ActionInfo info = ActionInfo.getActionInfo(post("activity/info", params).body);
        assertEquals("初二几何公开课：全等三角形的判定", info.getActivity().getTitle());
        assertEquals("市级", info.getActivity().getLevel().getName());
        assertEquals("初中 数学", info.getActivity().getStage_subject());
    }

    @Test
    public void loginStoresTheUserWhoseTokenLaterRequestsCarry() throws Exception {
        login();
        assertTrue(SessionStore.isLogin(activity));
        assertEquals("王芳", SessionStore.getUser(activity).getUser().getName());
        User.UserEntity me = User.UserEntity.getUserEntity(post("user/info", new RequestParams()).body);
        assertEquals("10086", me.getUser_id());
        assertEquals(1, me.getIs_studio_member());
    }

    @Test
    public void followIsSeenInTheNextRead() throws Exception {
        login();
        RequestParams follow = new RequestParams();
        follow.putString("type", "studio");
        follow.putString("follow_to_id", "90");
        follow.putInt("is_follow", 1);
        post("studio/follow", follow);

        StudioList studios = StudioList.getStudioList(post("studio/list", new RequestParams()).body);
        StudioList.StudiosEntity studio = studios.getStudios().get(1);
        assertEquals("90", studio.getStudio().getStudio_id());
        assertEquals(1, studio.getIs_follow());
        assertEquals(59, studio.getStudio().getFollow_number());
    }

    @Test
    public void refusalIsParsedIntoErrorWithItsStatus() throws Exception {
        login();
        RequestParams order = new RequestParams();
        order.putString("activity_id", "1025");
        order.putBoolean("is_order", true);
        Result full = post("activity/order", order);
        assertEquals(402, full.status);
        assertEquals("activity_order_status", full.error.getType());
        assertEquals("0", full.error.getData().getStatus());
        assertEquals(60, Integer.parseInt(full.error.getData().getOrder_number()));
    }

    @Test
    public void unreachableServerGivesMinusOne() throws Exception {
        server.stop();
        Result result = post("talk/list", new RequestParams());
        assertEquals(-1, result.status);
        assertEquals(activity.getString(R.string.net_error), result.error.getMessage());
    }

    @Test
    public void sessionKeepsBaseDataForNullContextsAndForgetsTheUser() {
        BaseData data = BaseData.getBaseData("{\"levels\":[{\"level_id\":\"1\",\"name\":\"市级\"}]}");
        SessionStore.saveBaseData(activity, data);
        assertEquals("市级", SessionStore.getBaseData(null).getLevels().get(0).getName());
        assertNotNull(SessionStore.getBaseData(activity).getLevels());

        SessionStore.saveUser(activity, User.getUser("{\"access_token\":\"t\",\"user\":{\"user_id\":\"1\"}}"));
        SessionStore.clearUser(activity);
        assertNull(SessionStore.getUser(activity));
    }

    static class Result {
        String body;
        Error error;
        int status = 200;
        boolean done;
    }

    /** Posts through the app's client and idles the main looper until the callback has finished. */
    private Result post(String path, RequestParams params) throws InterruptedException {
        Result result = new Result();
        new ApiClient(activity).postForm(path, params, new ResultCallback(activity) {
            @Override
            public void onString(String body) {
                result.body = body;
            }

            @Override
            public void onFailure(Error error, int status) {
                result.error = error;
                result.status = status;
            }

            @Override
            public void onFinish() {
                result.done = true;
            }
        });
        long end = System.nanoTime() + 10_000_000_000L;
        while (!result.done && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(path + " answered", result.done);
        return result;
    }

    /** Asks for a code, reads it from the server's log, and logs in with it as LoginActivity does. */
    private void login() throws InterruptedException {
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        RequestParams ask = new RequestParams();
        ask.putString("phone", "13800138000");
        try {
            post("login/verify_code", ask);
        } finally {
            System.setOut(stdout);
        }
        Matcher code = Pattern.compile("verify code for 13800138000: (\\d+)").matcher(log.toString());
        assertTrue(code.find());

        RequestParams validate = new RequestParams();
        validate.putString("phone", "13800138000");
        validate.putString("verify_code", code.group(1));
        User user = User.getUser(post("login/validate", validate).body);
        SessionStore.saveUser(activity, user);
        SessionStore.setLogin(activity, true);
    }
}
