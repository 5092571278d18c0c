package com.lanrator.teacherstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.request.ResultCallback;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/** What the app's tests share: the stand-in API server and waiting on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the stand-in API server on a free port and points the app at it. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty(ApiClient.API_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopServer(ApiServer server) {
        server.stop();
        System.clearProperty(ApiClient.API_PROPERTY);
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads); false after thirty seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Waits for the activity to start another one and creates that one from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        if (!idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on the login screen: asks for a code, types the one the server prints, and waits until the screen closes. */
    public static void logIn(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(phone);
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        Matcher code = Pattern.compile("verify code for " + phone + ": (\\d+)").matcher("");
        try {
            login.findViewById(R.id.btn_count_down).performClick();
            idleUntil(() -> code.reset(log.toString()).find());
        } finally {
            System.setOut(stdout);
        }
        ((EditText) login.findViewById(R.id.edit_code)).setText(code.group(1));
        login.findViewById(R.id.btn_login).performClick();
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

    /** Posts through the app's client and waits for the answer: the body of a 200, else null. */
    public static String post(Activity context, String path, RequestParams params) {
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        new ApiClient(context).postForm(path, params, new ResultCallback(context) {
            @Override
            public void onString(String string) {
                body[0] = string;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        if (!idleUntil(() -> done[0])) {
            throw new AssertionError(path + " unanswered");
        }
        return body[0];
    }
}
