/*
 * Shows the user's followed studios and followed activities as two tabs, each a pull-to-load list
 * with its own paging state: a next-page number, the server's last cursor, a loading flag and an
 * end-of-list flag. Creating the activity sets up both lists and requests the first studio page;
 * tapping a tab shows its list and reloads its first page. Each request posts a form with a
 * handler that carries the requested page, and the handlers call back into the loaded, append,
 * empty or error methods, which update the adapters and clear the loading flag.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;
import com.lanrator.teacherstudio.adapter.StudioFollowAdapter;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.List;

public class OwnerAttentionActivity extends BaseActivity implements View.OnClickListener {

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
    private StudioFollowAdapter studioAdapter;
    /**
     * Next studio page to ask for: a first page sets it to 2 and each appended page adds one, so
     * after pages 1 and 2 it holds 3.
     */
    int studio_page;
    /**
     * Cursor returned with the last studio page, sent back as last_cursor with the next page
     * request.
     */
    String studio_last_cursor;
    /**
     * True from the moment a studio request is sent until the load, empty or error path clears it.
     */
    boolean studio_loading;
    /**
     * Set from the server's is_end_page value, where 1 means no further studio page follows.
     */
    boolean studio_endpage;
    /**
     * List taken from the first studio page; appendStudios adds later pages to this same list, so
     * it needs a first page to have set it.
     */
    private List<StudioList.StudiosEntity> studios;

    PullToLoadView actionListView;
    private RecyclerView actionRecycler;
    private BaseRecyclerAdapter actionAdapter;
    /**
     * Next activity page to ask for, kept like studio_page: 2 after a first page, plus one per
     * appended page.
     */
    int action_page;
    String action_last_cursor;
    boolean action_loading;
    /**
     * Set from the boolean end-page flag of the last activity response.
     */
    boolean action_endpage;
    /**
     * Activity entries of the last first-page response, handed to the adapter; later pages are not
     * added here.
     */
    List<Action.ActivitysEntity> activities;
    private TextView studioTab;
    private TextView actionTab;
    private RelativeLayout studioTabLayout;
    RelativeLayout actionTabLayout;
    private View studioLine;
    private View actionLine;
    // 0 = studio tab selected, 1 = action tab selected
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply both pull-to-load lists, both tab layouts and the underline views
        // looked up below.
        setContentView(R.layout.activity_my_attention);
        requestClient = new ApiClient(this);
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");

        studioTab = (TextView)findViewById(R.id.tv_attention_studio);
        actionTab = (TextView)findViewById(R.id.tv_attention_action);
        studioTabLayout = (RelativeLayout)findViewById(R.id.layout_attention_studio);
        actionTabLayout = (RelativeLayout)findViewById(R.id.layout_attention_action);
        studioLine = findViewById(R.id.view_studio_line);
        actionLine = findViewById(R.id.view_action_line);




        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.owner_attention));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new OwnerAttentionCloseListener(this));

        // Both lists are set up before the first request so the studio recycler is ready for its
        // adapter; only the studio request is sent here, the activity list waits for its tab.
        initStudioList();
        initActionList();
        loadStudioFirstPage();
        LogUtil.e("initgetAttentionStudio");

        // onClick tells the two tabs apart by comparing the clicked view with these layouts.
        studioTabLayout.setOnClickListener(this);
        actionTabLayout.setOnClickListener(this);
    }

    private void initStudioList() {
        studioListView = (PullToLoadView) findViewById(R.id.pullToLoadView_studio);
        studioRecycler = studioListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        studioRecycler.setLayoutManager(layoutManager);

        // Shows the loading state before any data exists; the request itself is sent by
        // loadStudioFirstPage.
        studioListView.showLoading();
        studioListView.refresh();
        studioListView.setLoadMoreEnabled(true);
        studioListView.setPullCallback(new OwnerAttentionStudioRefreshListener(this));
    }
    private void initActionList() {
        actionListView = (PullToLoadView) findViewById(R.id.pullToLoadView_action);
        actionRecycler = actionListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        actionRecycler.setLayoutManager(layoutManager);

        // These two calls go to the studio view, not the action view, so the action list gets only
        // setLoadMoreEnabled(true) and its callback here.
        studioListView.showLoading();
        studioListView.refresh();
        actionListView.setLoadMoreEnabled(true);
        actionListView.setPullCallback(new OwnerAttentionActionRefreshListener(this));
    }
    /**
     * A page of -1 with cursor "-1" marks a first-page request, for which requestStudios sends no
     * page or cursor parameters.
     */
    final void loadStudioFirstPage(){
        requestStudios(-1, "-1");
    }
    /**
     * Marks the studio list as loading until finishStudioLoad, showStudioEmpty or handleListError
     * clears the flag; the handler gets the page so it can tell a first load from a later page.
     */
    void requestStudios(int page, String lastCursor){
        studio_loading = true;
        RequestParams params = new RequestParams();
        // Only later pages send page and last_cursor; for example requestStudios(2, c) posts
        // page=2 and last_cursor=c.
        if (page != -1){
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }
        this.requestClient.postForm("user/follow/studio/list", params,
                new OwnerAttentionStudioRequestHandler(OwnerAttentionActivity.this,
                        OwnerAttentionActivity.this,page));
    }
    /**
     * Clears any shown studios, shows the empty message and ends the loading state so a later pull
     * can request again.
     */
    final void showStudioEmpty(){
        if (studioAdapter != null){
            studioAdapter.clear();
        }
        studioListView.showEmptyMessage(getString(R.string.attention_studio_empty));
        studioListView.finishLoading();
        studio_loading = false;
    }

    /**
     * Both request errors go to one handler, told which list's request failed (0 studios, 1
     * activities).
     */
    void onStudioRequestError(Error error, int statusCode){
        handleListError(error, statusCode, 0);
    }

    void onActionRequestError(Error error, int statusCode){
        handleListError(error, statusCode, 1);
    }


    /**
     * Adds a later studio page: the counter rises first, the new items join the kept list, every
     * item in the whole list is marked followed (is_follow 1), and the adapter is given the full
     * list.
     */
    void appendStudios(StudioList studioList){
        studio_page++;
        studios.addAll(studioList.getStudios());
        for (int i=0;i<studios.size();i++){
            studios.get(i).setIs_follow(1);
        }
        studioAdapter.setStudios(studios);
        finishStudioLoad(studioList);
    }
    /**
     * Handles a first studio page: missing or empty data shows the empty state; otherwise the next
     * page becomes 2, each studio is marked followed, and the adapter is created once, or cleared
     * and refilled on later loads.
     */
    void onStudiosLoaded(StudioList studioList){
        if (studioList == null || studioList.getStudios().size() == 0){
            showStudioEmpty();
        } else {
            studio_page=2;
            studios = studioList.getStudios();
            for (int i=0;i<studios.size();i++){
                studios.get(i).setIs_follow(1);
            }
            // The adapter is created only on the first non-empty load; a reload after a tab switch
            // reuses it.
            if (studioAdapter == null){
                studioAdapter = new StudioFollowAdapter(OwnerAttentionActivity.this, studios);
                studioRecycler.setAdapter(studioAdapter);
            } else {
                studioAdapter.clear();
                studioAdapter.addStudios(studios);
            }
            finishStudioLoad(studioList);
        }
    }
    /**
     * A failure clears the loading flag of the list whose request failed (tab 0 studios, 1
     * activities), even if the user switched tabs mid-request.
     */
    void handleListError(Error error, int statusCode, int tab){
        if(tab == 1){
            actionListView.finishLoading();
            actionListView.showError();
            action_loading = false;
        }else {
            studioListView.finishLoading();
            studioListView.showError();
            studio_loading = false;
        }
        ToastUtil.show(this, getString(R.string.net_error));
    }
    /**
     * Common end of a successful studio load: records whether more pages exist, clears the loading
     * flag, keeps the cursor for the next request and switches the list from its loading look to
     * its content.
     */
    private void finishStudioLoad(StudioList studioList){
        if (studioList.getIs_end_page() == 1){
            studio_endpage = true;
        } else {
            studio_endpage = false;
        }
        studio_loading = false;
        studio_last_cursor = studioList.getLast_cursor();
        studioListView.showContent();
        studioListView.finishLoading();
    }

    /**
     * Same -1 convention as loadStudioFirstPage, for the followed-activities endpoint.
     */
    final void loadActionFirstPage(){
        requestActivities(-1, "-1");
    }
    void requestActivities(int page, String lastCursor){
        action_loading = true;
        RequestParams params = new RequestParams();
        if (page != -1){
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }
        requestClient.postForm("user/follow/activity/list", params,
                new OwnerAttentionActionRequestHandler(OwnerAttentionActivity.this, OwnerAttentionActivity.this, page));
    }
    /**
     * Empty path for activities: clears the adapter if one exists, shows the activity empty
     * message and clears action_loading.
     */
    final void showActionEmpty(){
        if (actionAdapter != null){
            actionAdapter.clearItems();
        }
        actionListView.showEmptyMessage(getString(R.string.attention_action_empty));
        actionListView.finishLoading();
        action_loading = false;
    }

    /**
     * Later activity page: the counter rises and the new items go straight to the adapter, which a
     * first page must already have created.
     */
    void appendActivities(Action action){
        action_page++;
        actionAdapter.addItems(action.getActivitys());
        finishActionLoad(action);
    }
    /**
     * First activity page: missing or empty data shows the empty state; otherwise the next page
     * becomes 2 and the adapter is made once, or cleared and refilled on later loads.
     */
    void onActivitiesLoaded(Action action){
        if (action == null || action.getActivitys().size() == 0){
            showActionEmpty();
        } else {
            LogUtil.e("action.getActivitys()"+action.getActivitys().size());
            action_page=2;
            activities = action.getActivitys();
            if (actionAdapter == null){
                actionAdapter = new OwnerAttentionAdapter(this, OwnerAttentionActivity.this, activities);
                actionRecycler.setAdapter(actionAdapter);
            } else {
                actionAdapter.clearItems();
                actionAdapter.setItems(activities);
            }
            finishActionLoad(action);
        }
    }
    /**
     * The end-page value here is already a boolean, unlike the integer in the studio response; the
     * rest keeps the cursor, clears action_loading and shows the content.
     */
    private void finishActionLoad(Action action){
        if (action.getIs_end_page()){
            action_endpage = true;
        } else {
            action_endpage = false;
        }
        action_loading = false;
        action_last_cursor = action.getLast_cursor();
        actionListView.showContent();
        actionListView.finishLoading();
    }

    @Override
    public void onClick(View v) {
        // Selecting a tab shows its list, highlights its label and underline, sets its page to 1
        // and reloads its first page; the chosen tab's layout is disabled so tapping it again
        // sends no repeated request, while the other tab is re-enabled.
        if (v == studioTabLayout) {
            currentTab = 0;
            studioListView.setVisibility(View.VISIBLE);
            actionListView.setVisibility(View.GONE);
            studioListView.showLoading();
            studioTab.setTextColor(getResources().getColor(R.color.text_6));
            actionTab.setTextColor(getResources().getColor(R.color.text_2));
            studio_page=1;
            loadStudioFirstPage();
            studioTabLayout.setEnabled(false);
            actionTabLayout.setEnabled(true);
            studioLine.setVisibility(View.VISIBLE);
            actionLine.setVisibility(View.GONE);
        } else if (v == actionTabLayout) {
            currentTab = 1;
            studioListView.setVisibility(View.GONE);
            actionListView.setVisibility(View.VISIBLE);
            actionListView.showLoading();
            actionTab.setTextColor(getResources().getColor(R.color.text_6));
            studioTab.setTextColor(getResources().getColor(R.color.text_2));
            action_page=1;
            loadActionFirstPage();
            studioTabLayout.setEnabled(true);
            actionTabLayout.setEnabled(false);
            studioLine.setVisibility(View.GONE);
            actionLine.setVisibility(View.VISIBLE);
        }
    }
}
