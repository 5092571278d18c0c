/*
 * Lists the studios the user owns in one pull-to-load list with page-based loading. Requests go to
 * the user studio list endpoint with an OwnerStudioRequestCallback carrying the page; that
 * callback sends pages 2 and above to appendStudios and other pages to onStudiosLoaded, and
 * failures to the two error methods, which both end in handleListError. OwnerStudioPullCallback
 * reads page, lastCursor, loading and endPage to load more, refresh or retry.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.StudioAdapter;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.List;

public class OwnerStudioActivity extends BaseActivity {

    /**
     * 标题栏视图
     */
    private Toolbar toolbar;
    /**
     * 标题栏文字视图
     */
    private TextView toolbarTitle;


    private ApiClient requestClient;
    PullToLoadView studioListView;
    private RecyclerView studioRecycler;
    private StudioAdapter studioAdapter;
    /**
     * Next page to request: 2 after a first page, plus one for each appended page.
     */
    int page;
    /**
     * Cursor of the last loaded page, passed back with the next request.
     */
    String lastCursor;
    boolean loading;
    /**
     * True when the last response had is_end_page equal to 1.
     */
    boolean endPage;
    private List<StudioList.StudiosEntity> studios;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_studio);
        requestClient = new ApiClient(this);
        initViews();
    }

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.owner_studio));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new OwnerStudioCloseListener(this));

        studioListView = (PullToLoadView) findViewById(R.id.pullToLoadView);
        studioRecycler = studioListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        studioRecycler.setLayoutManager(layoutManager);

        studioListView.showLoading();
        studioListView.refresh();
        studioListView.setLoadMoreEnabled(true);
        studioListView.setPullCallback(new OwnerStudioPullCallback(this));
        // Sends the first request with page -1, so no page or cursor parameters go out.
        loadFirstPage();
    }

    final void loadFirstPage(){
        requestStudios(-1, "-1");
    }
    /**
     * The loading flag stays set until finishLoad, showEmpty or handleListError runs; the pull
     * callback reads it to hold back extra requests.
     */
    void requestStudios(int page, String lastCursor){
        loading = true;
        RequestParams params = new RequestParams();
        // Only pages other than -1 carry page and last_cursor; page 3 with cursor c sends both.
        if (page != -1){
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }
        this.requestClient.postForm("user/studio/list", params,
                new OwnerStudioRequestCallback(this, this, page));
    }
    /**
     * Clears shown items and the loading flag while showing the owner-studio empty message.
     */
    final void showEmpty(){
        if (studioAdapter != null){
            studioAdapter.clearItems();
        }
        studioListView.showEmptyMessage(getString(R.string.owner_studio_empty));
        studioListView.finishLoading();
        loading = false;
    }

    /**
     * Reached when a later page (2 and above) fails, as routed by OwnerStudioRequestCallback.
     */
    void onStudioRequestError(Error error, int statusCode){
        handleListError(error, statusCode);
    }

    /**
     * Reached when a first-page request fails; both error paths show the same error state and
     * toast.
     */
    final void onRequestFailed(Error error, int statusCode){
        handleListError(error, statusCode);
    }


    /**
     * Later page: bumps the counter, e.g. from 2 to 3, and adds the new studios to the adapter
     * after the earlier ones; a first page must have created the adapter.
     */
    final void appendStudios(StudioList studioList){
        page++;
        studioAdapter.addStudios(studioList.getStudios());
        finishLoad(studioList);
    }
    /**
     * First page: missing or empty data shows the empty state; otherwise the counter is set to 2
     * and the adapter is created once or given the new list.
     */
    final void onStudiosLoaded(StudioList studioList){
        if (studioList == null || studioList.getStudios().size() == 0){
            showEmpty();
        } else {
            page=2;
            studios = studioList.getStudios();
            if (studioAdapter == null){
                studioAdapter = new StudioAdapter(OwnerStudioActivity.this, studios);
                studioRecycler.setAdapter(studioAdapter);
            } else {
                studioAdapter.setStudios(studios);
            }
            finishLoad(studioList);
        }
    }
    /**
     * Stops the loading indicator, shows the error state, clears the loading flag so a retry can
     * run, and toasts a network error.
     */
    private void handleListError(Error error, int statusCode){
        studioListView.finishLoading();
        studioListView.showError();
        loading = false;
        ToastUtil.show(this, getString(R.string.net_error));
    }
    /**
     * Records whether more pages follow, clears loading, keeps the cursor and switches the list to
     * its content view.
     */
    private void finishLoad(StudioList studioList){
        if (studioList.getIs_end_page() == 1){
            endPage = true;
        } else {
            endPage = false;
        }
        loading = false;
        lastCursor = studioList.getLast_cursor();
        studioListView.showContent();
        studioListView.finishLoading();
    }
}
