/*
 * Shows the user's own activities as a paged pull-to-load list, filtered by four status tabs.
 * selectTab records the chosen tab, starts a first-page request and restyles the tab strip.
 * requestActivities maps the tab to an activity_status value and posts it to ApiClient; for later
 * pages it also sends the page number and last cursor. The response methods fill or extend the
 * adapter, update the shared paging fields (pageIndex, lastCursor, isEndPage, loading) through
 * finishLoad, or switch the view to its empty or error state. The paging fields and loadActivities
 * are package-private, so the refresh listener and request handler that receive this activity can
 * use them.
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
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.bitmap.ToastUtil;

import java.util.List;

public class OwnerActionActivity extends BaseActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private TextView titleView;
    private TextView signingUpText;
    private TextView signUpEndText;
    private TextView underwayText;
    private TextView endText;
    private RelativeLayout signingUpLayout;
    private RelativeLayout signUpEndLayout;
    private RelativeLayout underwayLayout;
    private RelativeLayout endLayout;
    private View signingUpLine;
    private View signUpEndLine;
    private View underwayLine;
    private View endLine;
    PullToLoadView pullToLoadView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private ApiClient requestClient;
    /**
     * The item list of the latest first page, handed to the adapter when it is created or
     * refilled.
     */
    List<Action.ActivitysEntity> activities;
    /**
     * Set to 2 after a first page is shown and raised by one for each appended page; for example,
     * first page then one more gives 3. selectTab resets it to 1.
     */
    int pageIndex;
    /**
     * The cursor returned by the last successful page. It is sent with a page request only when
     * the page is not -1.
     */
    String lastCursor;
    boolean isEndPage;
    /**
     * True from the moment a request is sent until finishLoad, showEmpty or showNetError runs.
     */
    boolean loading;
    /**
     * The selected tab, 0 to 3. It decides the activity_status sent with each request.
     */
    int statusFilter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_action);
        requestClient = new ApiClient(this);
        initViews();
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.owner_action));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new OwnerActionCloseListener(this));

        signingUpText = (TextView) findViewById(R.id.tv_signing_up);
        signUpEndText = (TextView) findViewById(R.id.tv_sign_up_end);
        underwayText = (TextView) findViewById(R.id.tv_underway);
        endText = (TextView) findViewById(R.id.tv_end);
        signingUpLayout = (RelativeLayout) findViewById(R.id.layout_signing_up);
        signUpEndLayout = (RelativeLayout) findViewById(R.id.layout_sign_up_end);
        underwayLayout = (RelativeLayout) findViewById(R.id.layout_underway);
        endLayout = (RelativeLayout) findViewById(R.id.layout_end);
        signingUpLine = findViewById(R.id.view_line_signing_up);
        signUpEndLine = findViewById(R.id.view_line_sign_up_end);
        underwayLine = findViewById(R.id.view_line_underway);
        endLine = findViewById(R.id.view_line_end);
        signingUpLayout.setOnClickListener(this);
        signUpEndLayout.setOnClickListener(this);
        underwayLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        pullToLoadView = (PullToLoadView) findViewById(R.id.pullToLoadView);
        recyclerView = pullToLoadView.getRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        // The view is put into its loading state before any data request is made; the pull
        // callback is attached afterwards.
        pullToLoadView.showLoading();
        pullToLoadView.refresh();
        pullToLoadView.setLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new OwnerActionRefreshListener(this));

        // The first load uses tab 0, matching the initial value of statusFilter.
        loadActivities(statusFilter);

    }


    /**
     * Page -1 with cursor "-1" marks a first-page load, so no page or last_cursor fields are sent.
     */
    void loadActivities(int status){
        requestActivities(status,-1,"-1");
    }

    final void requestActivities(int statusFilter,int page,String lastCursor){
        loading = true;
        RequestParams requestParams = new RequestParams();
        // Tab to status mapping: 3 gives "end", 2 "begin", 1 "close", and 0 or any other value
        // "before".
        if (statusFilter == 3){
            requestParams.putString("activity_status","end");
        }else if(statusFilter == 2){
            requestParams.putString("activity_status","begin");
        }else if(statusFilter == 1){
            requestParams.putString("activity_status","close");
        }else{
            requestParams.putString("activity_status","before");
        }
        if(page != -1){
            requestParams.putInt("page",page);
            requestParams.putString("last_cursor",lastCursor);
        }
        // The page number travels with the response handler, so the same request path serves both
        // first loads and further pages.
        requestClient.postForm("user/activity/list",requestParams,new OwnerActionRequestHandler(this,this,page));
    }

    @Override
    public void onClick(View v) {
        // Tab indices follow the status mapping: signing up 0, sign-up ended 1, underway 2, ended
        // 3.
        if(v == signingUpLayout){
            selectTab(0);
        }
        if(v == signUpEndLayout){
            selectTab(1);
        }
        if(v == underwayLayout){
            selectTab(2);
        }
        if(v == endLayout){
            selectTab(3);
        }
    }

    /**
     * Clears any existing items and shows the empty message. It also stops the loading indicator,
     * so a new request can be made.
     */
    final void showEmpty(){
        if(adapter != null)
            adapter.clearItems();
        pullToLoadView.showEmptyMessage(getString(R.string.owner_action_empty));
        pullToLoadView.finishLoading();
        loading = false;
    }

    /**
     * A failed further page and a failed refresh both end in the same error display and toast.
     */
    final void onLoadFailed(com.lanrator.teacherstudio.model.Error error,int code){
        showNetError(error,code);
    }

    final void onRefreshFailed(com.lanrator.teacherstudio.model.Error error,int code){
        showNetError(error,code);
    }

    /**
     * Expects showActivities to have created the adapter already. It extends the list with the new
     * page and counts the page.
     */
    void appendActivities(Action action){
        pageIndex++;
        adapter.addItems(action.getActivitys());
        finishLoad(action);
    }

    void showActivities(Action statusList){
        // A null response or one with no items falls through to the empty state.
        if(statusList != null && statusList.getActivitys().size() != 0){
            pageIndex = 2;
            activities = statusList.getActivitys();
            // The adapter is created once and afterwards cleared and refilled, so switching tabs
            // replaces the items instead of adding to them.
            if(adapter == null){
                adapter = new OwnerActionAdapter(this,this,activities);
                recyclerView.setAdapter(adapter);
            }else{
                adapter.clearItems();
                adapter.setItems(activities);
            }
            finishLoad(statusList);
        }else{
            showEmpty();
        }
    }

    /**
     * Stops loading, shows the view's error state and clears the loading flag, so a new request
     * can be made.
     */
    private void showNetError(com.lanrator.teacherstudio.model.Error error,int code){
        pullToLoadView.finishLoading();
        pullToLoadView.showError();
        loading = false;
        ToastUtil.show(this,getString(R.string.net_error));
    }

    /**
     * Copies the end-page flag and the next cursor from the response into the shared state, then
     * shows the content.
     */
    private void finishLoad(Action statusList){
        if(statusList.getIs_end_page()){
            isEndPage = true;
        }else{
            isEndPage = false;
        }
        loading = false;
        lastCursor = statusList.getLast_cursor();
        pullToLoadView.showContent();
        pullToLoadView.finishLoading();
    }

    /**
     * The tab is stored before the request so later page loads use the same filter. The request is
     * asynchronous, and pageIndex is reset to 1 right after it is sent.
     */
    private void selectTab(int tab){
        statusFilter = tab;

        loadActivities(tab);
        pageIndex = 1;

        // Only the chosen tab gets a visible underline and the text_6 colour; the others get
        // text_2 and hidden lines. Any value other than 1 to 3 is styled as tab 0.
        if(tab == 3){
            signingUpLine.setVisibility(View.GONE);
            signUpEndLine.setVisibility(View.GONE);
            underwayLine.setVisibility(View.GONE);
            endLine.setVisibility(View.VISIBLE);
            signingUpText.setTextColor(getResources().getColor(R.color.text_2));
            signUpEndText.setTextColor(getResources().getColor(R.color.text_2));
            underwayText.setTextColor(getResources().getColor(R.color.text_2));
            endText.setTextColor(getResources().getColor(R.color.text_6));
        }else if(tab == 2){
            signingUpLine.setVisibility(View.GONE);
            signUpEndLine.setVisibility(View.GONE);
            underwayLine.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.GONE);
            signingUpText.setTextColor(getResources().getColor(R.color.text_2));
            signUpEndText.setTextColor(getResources().getColor(R.color.text_2));
            underwayText.setTextColor(getResources().getColor(R.color.text_6));
            endText.setTextColor(getResources().getColor(R.color.text_2));
        }else if(tab == 1){
            signingUpLine.setVisibility(View.GONE);
            signUpEndLine.setVisibility(View.VISIBLE);
            underwayLine.setVisibility(View.GONE);
            endLine.setVisibility(View.GONE);
            signingUpText.setTextColor(getResources().getColor(R.color.text_2));
            signUpEndText.setTextColor(getResources().getColor(R.color.text_6));
            underwayText.setTextColor(getResources().getColor(R.color.text_2));
            endText.setTextColor(getResources().getColor(R.color.text_2));
        }else {
            signingUpLine.setVisibility(View.VISIBLE);
            signUpEndLine.setVisibility(View.GONE);
            underwayLine.setVisibility(View.GONE);
            endLine.setVisibility(View.GONE);
            signingUpText.setTextColor(getResources().getColor(R.color.text_6));
            signUpEndText.setTextColor(getResources().getColor(R.color.text_2));
            underwayText.setTextColor(getResources().getColor(R.color.text_2));
            endText.setTextColor(getResources().getColor(R.color.text_2));
        }
    }
}
