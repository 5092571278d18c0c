/*
 * Shows a paged list of course discussion talks with pull-to-refresh and load-more. It also
 * updates one row's counts when an "update" broadcast arrives. The first request goes out with no
 * page or cursor. A DiscussLoadCallback holding this fragment and the requested page number then
 * calls the refresh or load-more success and error methods. Those methods share pageNumber,
 * lastCursor, endOfPages and loading. The receiver is registered while the view is first built and
 * unregistered in onDestroy.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.DiscussAdapter;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.fragment.base.BaseFragment;
import com.lanrator.teacherstudio.model.DiscuessList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;

import java.util.List;

/***
 * 课程讨论
 */

public class DiscuessFragment extends BaseFragment{

    private View rootView;
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * Next page to fetch: reset to 2 after a refresh, then raised by one per appended page.
     */
    int pageNumber = 1;
    PullToLoadView pullView;
    private RecyclerView recyclerView;
    private List<DiscuessList.TalksEntity> talks;
    /**
     * Cursor returned with the latest page, for use as last_cursor in the next request.
     */
    String lastCursor;
    private DiscussAdapter adapter;
    private ApiClient apiClient;
    boolean loading = false;
    boolean endOfPages = false;

    // updates a talk's counts without reloading the list
    private ReceiveBroadCast receiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused; it is detached from any earlier parent because a
        // view can belong to only one container.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_discuess,null);
            apiClient = new ApiClient(getActivity());

            initView();

        }

        ViewGroup vg = (ViewGroup) rootView.getParent();
        if(vg!=null){
            vg.removeView(rootView);
        }

        return rootView;
    }

    private void initView() {

        pullView = (PullToLoadView) rootView.findViewById(R.id.pullToLoadView);

        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        titleView = (TextView)toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.discuess));

        recyclerView = pullView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        pullView.showLoading();
        pullView.refresh();
        loadFirstPage();
        pullView.setLoadMoreEnabled(true);
        pullView.setPullCallback(new DiscussPullListener(this));



        // Listens on the host activity for the "update" action. onDestroy unregisters this same
        // receiver.
        receiver = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update");
        getActivity().registerReceiver(receiver,intentFilter);

    }
    /**
     * A page number of -1 marks the first page, so no page or cursor is sent and the "-1" cursor
     * never reaches the request.
     */
    final void loadFirstPage() {

        requestPage(-1, "-1");
    }

    /**
     * For example, requestPage(3, "abc") sends page=3 and last_cursor=abc, and passes 3 to the
     * callback. Any page of -1 sends empty params.
     */
    void requestPage(int pageNumber, String cursor) {

        loading = true;
        com.lanrator.teacherstudio.request.RequestParams params = new com.lanrator.teacherstudio.request.RequestParams();
        if (pageNumber != -1) {
            params.putInt("page", pageNumber);
            params.putString("last_cursor", cursor);
        }
        apiClient.postForm("talk/list", params, new DiscussLoadCallback(this,getActivity(),pageNumber));
    }

    /**
     * Clears rows only if an adapter exists, shows the empty message and stops loading.
     */
    final void showEmpty() {
        if (adapter != null) adapter.clearItems();
        pullView.showEmptyMessage(getString(R.string.empty_discuess));
        pullView.finishLoading();
        loading = false;
    }
    void onLoadMoreError(Error error, int pageIndex) {
        handleError(error, pageIndex);
    }

    /**
     * Needs an adapter from an earlier successful refresh. The new talks go after the current
     * rows.
     */
    final void onLoadMoreSuccess(DiscuessList discuessList) {
        pageNumber++;

        adapter.addItems(discuessList.getTalks());
        updatePageState(discuessList);
    }

    final void onRefreshError(Error error, int pageIndex) {
        handleError(error, pageIndex);
    }

    /**
     * A null result or an empty talk list shows the empty state. Otherwise the adapter is created
     * once, or cleared and refilled, and the next page becomes 2.
     */
    final void onRefreshSuccess(DiscuessList discuessList) {

        if (discuessList == null || discuessList.getTalks().size() == 0) {
            showEmpty();
        } else {
            pageNumber = 2;
            talks = discuessList.getTalks();

            if (adapter == null) {
                adapter = new DiscussAdapter(getActivity(), talks);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.clearItems();
                adapter.addItems(talks);
            }
            updatePageState(discuessList);
        }
    }
    /**
     * Ends the spinner, shows the error state, clears loading and shows a network-error toast.
     */
    private void handleError(Error error, int pageIndex) {
        pullView.finishLoading();
        pullView.showError();
        loading = false;
        ToastUtil.show(getActivity(),getString(R.string.net_error));

    }
    private void updatePageState(DiscuessList discuessList) {

        // Here the end-of-page flag is an int, and only the value 1 counts as the last page.
        if (discuessList.getIs_end_page() == 1) {
            endOfPages = true;
        } else {
            endOfPages = false;
        }
        loading = false;
        lastCursor = discuessList.getLast_cursor();
        pullView.showContent();
        pullView.finishLoading();
    }

    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each extra defaults to -1, so a row is updated only when the intent carries all four
            // values. The position is the row index in the adapter.
            int position = intent.getIntExtra("mPosition", -1);
            int commentNum = intent.getIntExtra("comment_number", -1);
            int praiseNum = intent.getIntExtra("praise_number", -1);
            int isPraise = intent.getIntExtra("isPrise", -1);
            LogUtil.e("p"+position);
            if (position != -1 && commentNum != -1 && praiseNum != -1 && isPraise != -1) {

                adapter.updateCounts(position, commentNum, praiseNum, isPraise);

            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, which runs only when the root view is first
        // inflated.
        getActivity().unregisterReceiver(receiver);
    }






}
