/*
 * Shows a studio's discussion topics in a pull-to-load RecyclerView, one page at a time from the
 * "studio/talk/list" endpoint. initViews reads the studio id and name, builds the toolbar and
 * list, calls the view's refresh, and sends the first request. StudioDiscuessRequestCallback gets
 * the requested page and passes results to the show, append and error methods.
 * StudioDiscuessRefreshListener is the pull callback. pageIndex, lastCursor, loading and isEndPage
 * are package-visible paging state that those helpers read and that each request and completion
 * updates.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.DiscuessAdapter;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.DiscuessList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.List;

public class StudioDiscuessActivity extends BaseActivity{

    private DiscuessAdapter discussAdapter;
    private ApiClient apiClient;
    String studioId;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private String studioName;
    PullToLoadView pullView;
    /**
     * Next page to ask for: 2 after the first page, then one more per appended page.
     */
    int pageIndex;
    /**
     * Cursor from the last successful response, sent with the next page.
     */
    String lastCursor;
    /**
     * True from requestTalks until the success, empty or error path runs.
     */
    boolean loading;
    boolean isEndPage;

    /**
     * The talks from the latest first-page load.
     */
    private List<DiscuessList.TalksEntity> talks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_discuess);
        apiClient = new ApiClient(this);
        initViews();
    }

    private void initViews() {
        studioId=getIntent().getStringExtra("studio_id");
        studioName = getIntent().getStringExtra("studio_name");
        toolbar =  (Toolbar)findViewById(R.id.tool_bar);
        toolbarTitle=(TextView)toolbar.findViewById(R.id.tv_toolbar_title);
        toolbar.setTitle("");
        if (studioName!=null){
            toolbarTitle.setText(studioName);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new StudioDiscuessBackListener(this));


        pullView =(PullToLoadView) findViewById(R.id.pullToLoadView);
        recyclerView =pullView.getRecyclerView();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        pullView.showLoading();
        // The view's refresh is called before the first request is sent directly below.
        pullView.refresh();
        loadTalks(studioId);
        pullView.setLoadMoreEnabled(true);
        pullView.setPullCallback(new StudioDiscuessRefreshListener(this));
    }

    /**
     * First load: page -1 keeps page and cursor out of the parameters.
     */
    void loadTalks(String studioId) {
        requestTalks(studioId, -1, "-1");
    }
    /**
     * A page of -1 means the first load; any other page also sends the saved cursor. loading stays
     * true until finishLoad, showEmpty or showError runs.
     */
    final void requestTalks(String studioId, int page, String lastCursor) {
        // studio_id is sent on every request. Page and cursor are added only for later pages.
        loading = true;
        RequestParams params = new RequestParams();
        params.putString("studio_id",studioId);
        if (page != -1) {
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }

        apiClient.postForm("studio/talk/list", params, new StudioDiscuessRequestCallback(this, this, page));
    }

    /**
     * Empty state: clears any shown talks, shows the empty message and ends loading.
     */
    final void showEmpty() {
        if (discussAdapter != null) {
            discussAdapter.clear();
        }
        pullView.showEmptyMessage(getString(R.string.studio_discuess_empty));
        pullView.finishLoading();
        loading = false;
    }

    /**
     * Load and refresh errors are handled the same way.
     */
    final void onLoadError(Error error, int statusCode) {
        showError(error, statusCode);
    }

    final void onRefreshError(Error error, int statusCode) {
        showError(error, statusCode);
    }

    /**
     * Adds a later page using the adapter showTalks created, so a first page must have loaded. For
     * example, pageIndex goes from 2 to 3 here.
     */
    void appendTalks(DiscuessList list) {
        // An empty body parses to null and counts as a failed load.
        if (list == null) {
            showError(null, 0);
            return;
        }
        pageIndex++;
        discussAdapter.addTalks(list.getTalks() );
        finishLoad(list);
    }

    final void showTalks( DiscuessList discuessList) {
        // A null list short-circuits before getTalks is called and shows the empty state, as a
        // list with no talks does.
        if (discuessList==null||discuessList.getTalks().size() == 0) {
            showEmpty();
        } else {
            // The first page counts as page 1, so the next one asked for is 2.
            pageIndex = 2;
            talks = discuessList.getTalks();
            // The adapter is built once and its talks are replaced on later refreshes.
            if (discussAdapter == null) {
                discussAdapter = new DiscuessAdapter(this, talks);
                recyclerView.setAdapter(discussAdapter);
            } else {
                discussAdapter.setTalks(talks);
            }
            finishLoad(discuessList);
        }
    }
    /**
     * Shows the error view and the generic network-error toast, whatever error and status code
     * were passed in.
     */
    private void showError(Error error, int statusCode) {
        pullView.finishLoading();
        pullView.showError();
        loading = false;
        ToastUtil.show(this, getString(R.string.net_error));

    }
    private void finishLoad(DiscuessList list) {
        // Here the end-page flag is a number, and only 1 marks the last page.
        if(list.getIs_end_page()==1){
            isEndPage = true;
        }else{
            isEndPage = false;
        }
        loading = false;
        lastCursor = list.getLast_cursor();
        pullView.showContent();
        pullView.finishLoading();
    }

}
