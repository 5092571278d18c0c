package com.lanrator.teacherstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrator.teacherstudio.activities.MainActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.activities.StartActivity;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.request.ResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/** What the app's tests share: the stand-in API server, waiting on the main looper, launching, logging in. */
public final class AppTestSupport {
    /**
     * Fragment tags in tab order; tab(main, i) looks up TABS[i], so the order must match
     * MainActivity's tabs.
     */
    private static final String[] TABS = {"ActionFragment", "DiscuessFragment", "StudioFragment", "PersonalFragment"};

    private AppTestSupport() {
    }

    /** Starts the stand-in API server on a free port and points the app at it. */
    public static ApiServer startServer() throws Exception {
        // Port 0 lets the system choose; baseUrl reports the chosen port, so the property is set
        // only after start.
        ApiServer server = ApiServer.start(0);
        System.setProperty(ApiClient.API_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopServer(ApiServer server) {
        server.stop();
        // Cleared so a later test can't reach a stopped server through a stale URL.
        System.clearProperty(ApiClient.API_PROPERTY);
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads); false after thirty seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 30_000_000_000 ns is the thirty-second limit; nanoTime is measured against a monotonic
        // clock, not wall time.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            // Runs what the OkHttp threads have posted to the main looper; the sleep gives them
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up, reported the same way as a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Whether the row's image shows one Picasso loaded, not a default; runs the clock on, as Picasso delivers in timed batches. */
    public static boolean loadedImage(View row, int imageId) {
        // A placeholder or error drawable has a different class, so only a delivered image passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ImageView) row.findViewById(imageId)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /** Waits for the activity to start another one and creates that one from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        // Compared by class name so a wrong screen fails here, naming what was started.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** StartActivity to MainActivity as at launch, with or without cached data; the controller runs MainActivity's later lifecycle. */
    public static ActivityController<MainActivity> launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the looper clock three seconds on, so StartActivity's timed posts run before its
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(MainActivity.class, started(start)).setup();
    }

    /** Waits for the activity to start another one and returns that one's intent. */
    private static Intent started(Activity from) {
        // peek leaves the intent in place while polling; get then consumes it, so a second call
        // sees the next start.
        if (!idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the tab and returns its fragment's view. */
    public static View tab(MainActivity main, int index) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(TABS[index]).getView();
    }

    /** Types the phone, taps "get code", waits for the countdown and returns the code the server printed. */
    public static String askCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(phone);
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stdout is captured only while the code is requested and is restored even when the wait
        // fails.
        System.setOut(new PrintStream(log, true));
        try {
            View button = login.findViewById(R.id.btn_count_down);
            button.performClick();
            // The button stops being clickable once the countdown starts, which is what the wait
            // looks for.
            if (!idleUntil(() -> !button.isClickable())) {
                throw new AssertionError("no code for " + phone);
            }
        } finally {
            System.setOut(stdout);
        }
        // The phone goes into the pattern unquoted; digits match literally, but a leading "+"
        // would not match.
        Matcher code = Pattern.compile("verify code for " + phone + ": (\\d+)").matcher(log.toString());
        if (!code.find()) {
            throw new AssertionError("no code for " + phone);
        }
        return code.group(1);
    }

    private static void logIn(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_code)).setText(askCode(login, phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done only once the login screen is finishing.
        if (!idleUntil(login::isFinishing)) {
            throw new AssertionError("login did not finish");
        }
    }

    /** Logs in on a login screen of its own, where logging in isn't the job under test. */
    public static LoginActivity logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone);
        return login;
    }

    /**
     * Logs in on the LoginActivity the screen just opened (a login gate) and hands the screen its
     * result when it asked for one; returns the request code, -1 for none.
     */
    public static int logIn(Activity from, String phone) {
        // Consumes the next start that asked for a result.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        if (asked == null || !LoginActivity.class.getName().equals(asked.intent.getComponent().getClassName())) {
            throw new AssertionError("no login opened");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        logIn(login, phone);
        // -1 means the screen opened login without asking for a result, so there is nothing to
        // hand back.
        if (asked.requestCode != -1) {
            shadowOf(from).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        return asked.requestCode;
    }

    /** What a request through the app's client came back with: the body of a 200, else the Error and status. */
    public static final class Answer {
        public String body;
        public Error error;
        /**
         * Stays 200 unless onFailure sets it; -1 means no server answered.
         */
        public int status = 200;
    }

    /** Posts through the app's client and its ResultCallback, and waits for the answer. */
    public static Answer post(Activity context, String path, RequestParams params) {
        Answer answer = new Answer();
        // An array because the anonymous callback can't reassign a captured local, but it can set
        // an element.
        boolean[] done = new boolean[1];
        new ApiClient(context).postForm(path, params, new ResultCallback(context) {
            @Override
            public void onString(String string) {
                answer.body = string;
            }

            @Override
            public void onFailure(Error error, int status) {
                answer.error = error;
                answer.status = status;
            }

            @Override
            public void onFinish() {
                // The wait ends here rather than in onString or onFailure, so either outcome ends
                // it.
                done[0] = true;
            }
        });
        if (!idleUntil(() -> done[0])) {
            throw new AssertionError(path + " unanswered");
        }
        return answer;
    }

    /** Follows (1) or unfollows (0) a studio or an activity for the logged-in user, as the app's follow buttons ask. */
    public static void follow(Activity context, String type, String id, int isFollow) {
        RequestParams follow = new RequestParams();
        follow.putString("type", type);
        follow.putString("follow_to_id", id);
        follow.putInt("is_follow", isFollow);
        // The answer isn't returned; callers see the effect in a later read.
        post(context, "studio/follow", follow);
    }

    /** Waits for the PullToLoadView's empty view and returns its message. */
    public static String emptyText(View pullView) {
        View empty = pullView.findViewById(R.id.view_empty);
        if (!idleUntil(() -> empty.getVisibility() == View.VISIBLE)) {
            throw new AssertionError("no empty view");
        }
        return ((TextView) empty.findViewById(R.id.tvMsg)).getText().toString();
    }

    /** Pulls the list of a PullToLoadView down from its top, as a finger does. */
    public static void pull(View pullView) {
        // Starts 10 px below the top and moves 200 px down in 10 steps of 20 px.
        drag(pullView.findViewById(R.id.swipeRefreshLayout), 100, 10, 210, 10);
    }

    /** Drags a finger over the view from one height to another in even steps and lifts it after a rest, so nothing flings. */
    public static void drag(View view, float x, float fromY, float toY, int steps) {
        long t = SystemClock.uptimeMillis(); // event times only; nothing waits on this clock
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            // Moves come 16 ms apart and y steps evenly: from 10 to 210 in 10 steps gives 30, 50,
            // up to 210.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / steps, 0));
        }
        // The up comes 1000 ms after the down and 840 ms after the last move at 160 ms, so there
        // is no velocity left to fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
