package com.lanrator.teacherstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrator.teacherstudio.request.ApiClient;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads); false after ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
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
}
