/*
 * Drives a PullToLoadView in a Robolectric activity with a 30-row adapter and a PullCallback that
 * records its calls. The tests switch the view between its loading, error, empty and content
 * panels and check which are visible, tap retry, pull the list down through AppTestSupport.pull,
 * and scroll by whole rows to find when loadMore fires. setUp runs before each test: it installs
 * the layout manager, the adapter and the callback, turns load-more on, sizes the view at 500 px
 * and lets the looper lay it out.
 */
package com.evnefen.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToLoadViewTest {

    /** Records what the view asks of its callback. */
    static class Calls implements PullCallback {
        /**
         * The counters rise once per callback call. The two flags are what the view reads back, so
         * a test sets them to make the callback look busy.
         */
        int refreshes, loads, retries;
        boolean refreshing, loadingMore;
        public void onRefresh() { refreshes++; }
        public boolean isRefreshing() { return refreshing; }
        public void loadMore() { loads++; }
        public boolean isLoadingMore() { return loadingMore; }
        public void onRetry() { retries++; }
        public void onEmptyRetry() { }
    }

    PullToLoadView view;
    Calls calls = new Calls();

    /** 30 rows of 50 px in a 500 px high view, as the app sets it up: layout manager, callback, load-more on. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToLoadView(activity);
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        view.getRecyclerView().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("第" + position + "条");
            }
            public int getItemCount() { return 30; }
        });
        view.setPullCallback(calls);
        view.setLoadMoreEnabled(true);
        // At 320 x 500 px with 50 px rows, ten rows are on screen at once; the scroll counts in
        // the load-more test depend on this.
        activity.setContentView(view, new FrameLayout.LayoutParams(320, 500));
        // Lets 50 ms pass on the main looper, so layout runs and rows exist before any test
        // scrolls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    /** Scrolls the list down by whole rows. */
    private void scrollRows(int rows) {
        // Each step scrolls exactly one 50 px row. A negative count scrolls up by the same number
        // of rows.
        for (int i = 0; i < Math.abs(rows); i++) {
            view.getRecyclerView().scrollBy(0, rows > 0 ? 50 : -50);
        }
    }

    @Test
    public void showsLoadingErrorWithRetryEmptyAndContent() {
        view.showLoading();
        assertEquals(View.VISIBLE, visibility(R.id.view_loading));
        assertEquals(View.GONE, visibility(R.id.swipeRefreshLayout));

        view.showError();
        assertEquals(View.VISIBLE, visibility(R.id.view_error));
        // Retry calls onRetry and also switches back to the loading panel, as the asserts below
        // show.
        view.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, calls.retries);
        assertEquals(View.VISIBLE, visibility(R.id.view_loading));
        assertEquals(View.GONE, visibility(R.id.view_error));

        view.showEmptyMessage("暂无活动");
        assertEquals(View.VISIBLE, visibility(R.id.view_empty));
        assertEquals("暂无活动", ((TextView) view.findViewById(R.id.tvMsg)).getText().toString());

        view.showContent();
        assertEquals(View.VISIBLE, visibility(R.id.swipeRefreshLayout));
        // showContent hides framelayout as well as showing swipeRefreshLayout.
        assertEquals(View.GONE, visibility(R.id.framelayout));
    }

    @Test
    public void pullDownRefreshes() {
        view.showContent();
        AppTestSupport.pull(view);
        assertEquals(1, calls.refreshes);
    }

    /**
     * Exactly one load fires, on the 16th row. None fires when scrolling up, while loadingMore or
     * refreshing is true, or once load-more is off.
     */
    @Test
    public void loadsMoreOnlyOnceTheThresholdIsReachedScrollingOnAndIdle() {
        view.showContent();
        scrollRows(15); // rows 15-24 shown: 8 + 15 < 30 - 1 - 5
        assertEquals(0, calls.loads);
        scrollRows(1); // 8 + 16 reaches it
        assertEquals(1, calls.loads);
        // The footer progressBar is shown while more rows load, and finishLoading hides it.
        assertEquals(View.VISIBLE, visibility(R.id.progressBar));
        view.finishLoading();
        assertEquals(View.GONE, visibility(R.id.progressBar));

        scrollRows(-2); // scrolling back never loads
        // Each flag is set only for the scroll it should block and is cleared after it, so each
        // condition is tested on its own.
        calls.loadingMore = true;
        scrollRows(2);
        calls.loadingMore = false;
        calls.refreshing = true;
        scrollRows(1);
        calls.refreshing = false;
        view.setLoadMoreEnabled(false);
        scrollRows(1);
        // A total of one load shows that none of the four later scroll phases reached loadMore.
        assertEquals(1, calls.loads);
    }
}
