package com.lanrator.teacherstudio.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the tab tests share: the server's request log, scrolling a list, choosing filters, reading rows. */
final class Tabs {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static boolean recording;

    /**
     * From now on keeps a copy of stdout, where the server logs each request's path and params, to read them
     * back. Once per class loader: each Robolectric sandbox (LEGACY, NATIVE) loads this class anew.
     */
    static void record() {
        if (recording) {
            return;
        }
        recording = true;
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                synchronized (LOG) {
                    LOG.write(b, off, len);
                }
            }
        }, true));
    }

    private Tabs() {
    }

    /** The params of each request the server answered on the path, oldest first. */
    static List<String> sent(String path) {
        List<String> params = new ArrayList<>();
        Matcher m = Pattern.compile("\\[api\\] " + Pattern.quote(path) + " (\\{.*\\}) -> ").matcher(log());
        while (m.find()) {
            params.add(m.group(1));
        }
        return params;
    }

    static String lastSent(String path) {
        List<String> params = sent(path);
        return params.isEmpty() ? null : params.get(params.size() - 1);
    }

    private static String log() {
        synchronized (LOG) {
            return new String(LOG.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Drags the list up by most of its height, three times, as a finger does, letting answers arrive after each. */
    static void scrollDown(RecyclerView list) {
        float bottom = list.getHeight() - 5;
        for (int swipe = 0; swipe < 3; swipe++) {
            AppTestSupport.drag(list, list.getWidth() / 2f, bottom, bottom / 5, 20);
            AppTestSupport.idleUntil(() -> !isLoading(list));
        }
    }

    private static boolean isLoading(RecyclerView list) {
        View parent = (View) list.getParent();
        while (parent != null && !(parent instanceof com.evnefen.widget.PullToLoadView)) {
            parent = (View) parent.getParent();
        }
        return parent != null && parent.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the filter tab's popup, taps these rows of its lists in turn (of a two-level popup: the
     * first list, then the second) and waits for the reload the choice makes.
     */
    static void choose(View root, String path, BooleanSupplier loading, int tab, int... rows) {
        ((ViewGroup) root.findViewById(R.id.expandtab_view)).getChildAt(tab * 2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] lists = popup.getContentView().findViewById(R.id.main_recyclerview) == null
                ? new int[]{R.id.recyclerview_single_selection} : new int[]{R.id.main_recyclerview, R.id.second_recyclerview};
        View empty = root.findViewById(R.id.view_empty);
        boolean emptyBefore = empty.isShown();
        int before = sent(path).size();
        for (int i = 0; i < rows.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((RecyclerView) popup.getContentView().findViewById(lists[i])).getChildAt(rows[i]).performClick();
        }
        // An empty answer leaves the loading flag set, so the empty view tells that one has arrived.
        assertTrue(AppTestSupport.idleUntil(() -> sent(path).size() > before
                && (!loading.getAsBoolean() || !emptyBefore && empty.isShown())));
        assertFalse(popup.isShowing());
    }

    /** The text of the view with this id in each shown row. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
