/*
 * Shows a studio's activity list in a pull-to-load RecyclerView, one page at a time from the
 * "studio/activity/list" endpoint. initViews reads the studio id and name from the intent, builds
 * the toolbar and list, and sends the first request. StudioActionRequestCallback receives each
 * response and is told the page it asked for. StudioActionRefreshListener is the pull callback.
 * The package-visible fields pageIndex, lastCursor, loading and isEndPage hold the paging state
 * these helpers share: every request sets loading, and the success, empty and error paths clear
 * it, with success also storing the next cursor and end-page flag.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.List;

public class StudioActionActivity extends BaseActivity{
    private BaseRecyclerAdapter adapter;
    private ApiClient apiClient;
    String studioId;
    private RecyclerView recyclerView;
    /**
     * The items from the latest first-page load, handed to the adapter.
     */
    List<Action.ActivitysEntity> actions;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private String studioName;
    PullToLoadView pullView;
    /**
     * Next page number to ask for: showActions sets it to 2 and each appended page adds one, so
     * after the first page and one more it is 3.
     */
    int pageIndex;
    /**
     * Cursor from the last successful response, sent with the next page request.
     */
    String lastCursor;
    /**
     * True while a request is in flight; set in requestActions and cleared by every completion
     * path.
     */
    boolean loading;
    /**
     * Copied from the last response's end-page flag by finishLoad.
     */
    boolean isEndPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_action);
        // Must exist before initViews, because initViews sends the first request through it.
        apiClient = new ApiClient(this);
        initViews();
    }

    private void initViews() {
        studioId=getIntent().getStringExtra("studio_id");
        studioName = getIntent().getStringExtra("studio_name");
        toolbar =  (Toolbar)findViewById(R.id.tool_bar);
        toolbarTitle=(TextView)toolbar.findViewById(R.id.tv_toolbar_title);
        toolbar.setTitle("");
        // If the intent has no name, the title text is left as the layout sets it.
        if (studioName!=null){
            toolbarTitle.setText(studioName);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));


        pullView =(PullToLoadView) findViewById(R.id.pullToLoadView);
        recyclerView =pullView.getRecyclerView();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        pullView.showLoading();
        loadActions(studioId);
        // Load-more and the pull callback are wired only after the first request has been sent.
        pullView.setLoadMoreEnabled(true);
        pullView.setPullCallback(new StudioActionRefreshListener(this));
    }

    /**
     * First-page request: page -1 means neither page nor the "-1" cursor is put in the parameters.
     */
    void loadActions(String studioId) {
        requestActions(studioId, -1, "-1");
    }
    /**
     * A page of -1 means the first load. Any other page also sends the cursor from the previous
     * response. loading stays true until finishLoad, showEmpty or showError clears it.
     */
    final void requestActions(String studioId, int page, String lastCursor) {
        loading = true;
        RequestParams params = new RequestParams();
        if (page != -1) {
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }
        params.putString("studio_id", studioId);
        apiClient.postForm("studio/activity/list", params, new StudioActionRequestCallback(this, this, page));
    }

    /**
     * Empty state: drops any items already shown, shows the empty message, stops the loading
     * indicator and clears loading.
     */
    final void showEmpty() {
        if (adapter != null) {
            adapter.clearItems();
        }
        pullView.showEmptyMessage(getString(R.string.studio_discuess_empty));
        pullView.finishLoading();
        loading = false;
    }

    /**
     * Load errors and refresh errors end in the same showError handling.
     */
    final void onLoadError(Error error, int statusCode) {
        showError(error, statusCode);
    }

    final void onRefreshError(Error error, int statusCode) {
        showError(error, statusCode);
    }

    /**
     * Adds a later page to the list. It uses the adapter that showActions creates, so a first page
     * must already have been shown.
     */
    void appendActions(Action action) {
        // An empty body parses to null and counts as a failed load.
        if (action == null) {
            showError(null, 0);
            return;
        }
        // The page counter goes up before the items are added. For example, after the first page
        // it moves from 2 to 3.
        pageIndex++;
        adapter.addItems(action.getActivitys());
        finishLoad(action);
    }

    final void showActions( Action action) {
        // The null test comes first, so a null response reaches showEmpty without getActivitys
        // being called.
        if (action ==null||action.getActivitys() .size() == 0) {
            showEmpty();
        } else {
            // The first page was page 1, so the next page to ask for is 2.
            pageIndex = 2;
            actions = action.getActivitys() ;
            // On a later refresh the same adapter is reused and its items are replaced, not added
            // to.
            if (adapter == null) {
                adapter = new StudioActionAdapter(this, this, actions);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(actions);
            }
            finishLoad(action);
        }
    }
    /**
     * Shows the error view and a toast with the generic network-error text, whatever error and
     * status code were passed in.
     */
    private void showError(Error error, int statusCode) {
        pullView.finishLoading();
        pullView.showError();
        loading = false;
        ToastUtil.show(this, getString(R.string.net_error));
    }

    /**
     * Shared success ending: stores the end-page flag and cursor for the next request, then
     * switches from loading to content.
     */
    private void finishLoad(Action action) {
        if(action.getIs_end_page()){
            isEndPage = true;
        }else{
            isEndPage = false;
        }
        loading = false;
        lastCursor = action.getLast_cursor();
        pullView.showContent();
        pullView.finishLoading();
    }

}
