/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout and switches between loading, error, empty and
 * content views, passing user actions on to a PullCallback. The constructor inflates the layout,
 * looks up every child view and wires three helpers: RefreshListener for pull-to-refresh,
 * ScrollListener for load-more while scrolling, and RetryListener on the refresh button.
 * ScrollListener reads and writes the package-private fields scrollDirection, lastFirstVisible,
 * loadMoreEnabled, loadMoreOffset, loadMoreProgress and layoutHelper directly. The host sets a
 * callback and calls finishLoading when its work ends.
 */
package com.evnefen.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToLoadView extends FrameLayout {

    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View placeholderView;

    private TextView emptyMessageView;
    private FrameLayout contentFrame;

    private Button refreshButton;

    ProgressBar loadMoreProgress;
    /**
     * Null until the view is attached to a window; ScrollListener relies on it being set.
     */
    RecyclerHelper layoutHelper;

    /**
     * Last direction computed by ScrollListener; null means a new scroll state began and the next
     * scroll event only records a baseline.
     */
    protected ScrollDirection scrollDirection;
    /**
     * Adapter position of the first visible item at the previous scroll event.
     */
    protected int lastFirstVisible = 0;

    /**
     * How close to the end the list must get before loadMore fires; with 30 items and offset 5 the
     * computed end index must reach 30 - 1 - 5 = 24.
     */
    int loadMoreOffset = 5;
    /**
     * Load-more stays off until the host enables it.
     */
    boolean loadMoreEnabled = false;

    PullCallback pullCallback;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this FrameLayout is what lets the findViewById calls
        // below find its children.
        inflater.inflate(R.layout.loadview, this, true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_error);
        emptyView = findViewById(R.id.view_empty);
        // The message text lives inside the empty view, so it is looked up there.
        emptyMessageView = (TextView) emptyView.findViewById(R.id.tvMsg);
        contentFrame =(FrameLayout)findViewById(R.id.framelayout);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        loadMoreProgress = (ProgressBar) findViewById(R.id.progressBar);

        bindListeners();

        refreshButton.setOnClickListener(new RetryListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Built here rather than in the constructor, so a layout manager set on the RecyclerView
        // after construction but before attach is the one captured.
        layoutHelper = RecyclerHelper.create(recyclerView);
    }

    private void bindListeners() {
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * 加载完成 刷新和加载更多
     */
    public void finishLoading() {
        loadMoreProgress.setVisibility(GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Does nothing without a callback. The spinner is switched on by a RefreshRunnable posted
        // to the view's queue, so it runs on a later UI pass, while onRefresh is called right
        // away.
        if (pullCallback != null) {
            swipeRefreshLayout.post(new RefreshRunnable(this));
            pullCallback.onRefresh();
        }
    }

    public void setColorSchemeResources(int... resources) {
        swipeRefreshLayout.setColorSchemeResources(resources);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullCallback(PullCallback mPullCallback) {
        pullCallback = mPullCallback;
    }

    public void setLoadMoreOffset(int mOffset) {
        loadMoreOffset = mOffset;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // contentFrame is made visible by every state method except showContent, which hides it.
        contentFrame.setVisibility(View.VISIBLE);
    }

    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
    }

    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
    }
    public void showEmptyMessage(String content) {
        // Unlike showEmpty, this keeps the swipe layout visible alongside the empty view and also
        // sets the message text.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.VISIBLE);
        emptyMessageView.setText(content);
    }

}
