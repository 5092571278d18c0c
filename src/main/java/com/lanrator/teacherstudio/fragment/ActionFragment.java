/*
 * Shows a paged, filterable list of activities, with pull-to-refresh and load-more. The root view
 * is inflated once. setupViews turns the session's base data into four filter popups (type, level,
 * start time, stage/subject), each with an "all" entry, wires them into the tab bar and posts the
 * first unfiltered request. Results come back through callback objects that hold this fragment and
 * call onRefreshSuccess, appendActivities or the error handlers. Those methods keep pageIndex,
 * endOfPages, lastCursor and the loading flag in step with the list shown.
 */
package com.lanrator.teacherstudio.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.BaseRecyclerAdapter;
import com.lanrator.teacherstudio.adapter.CheckedSelectionAdapter;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.fragment.base.BaseFragment;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.expandtabview.ExpandTabView;
import com.lanrator.teacherstudio.view.expandtabview.LevelFilterView;
import com.lanrator.teacherstudio.view.expandtabview.MultiSelectPopup;
import com.lanrator.teacherstudio.view.expandtabview.SingleSelectPopup;
import com.lanrator.teacherstudio.view.expandtabview.TimeFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩活动
 */
public class ActionFragment extends BaseFragment{

    /**
     * Wraps the recycler view and switches between its loading, error, empty and content states.
     */
    PullToLoadView pullView;
    RecyclerView recyclerView;
    RecyclerView secondaryRecyclerView;

    Toolbar toolbar;
    View rootView;
    TextView titleView;
    ApiClient apiClient;

    BaseRecyclerAdapter adapter;
    CheckedSelectionAdapter tagAdapter;
    List<Action.ActivitysEntity> activities;
    BaseData baseData;
    View selectionView;

    /**
     * Number of the next page to fetch: set to 2 after a refresh fills page one, then raised by
     * one for each appended page.
     */
    int pageIndex;
    /**
     * Set true when a request is posted; cleared by updatePageState, showEmpty or handleError.
     */
    boolean loading = false;
    boolean endOfPages = false;
    /**
     * Cursor from the latest response, meant to be sent as last_cursor with the following page
     * request.
     */
    String lastCursor = null;

    private ExpandTabView expandTabView;
    SingleSelectPopup typeFilter;
    LevelFilterView levelFilter;
    TimeFilterView timeFilter;
    MultiSelectPopup stageSubjectFilter;

    private ArrayList<View> tabViews = new ArrayList<View>();


    /**
     * Parallel lists: the name and id for one option share an index. When base data exists, index
     * 0 holds the "all" entry with id "0".
     */
    ArrayList<String> typeNames = new ArrayList<>();
    ArrayList<String> typeIds = new ArrayList<>();
    ArrayList<String> levelNames = new ArrayList<>();
    ArrayList<String> levelIds = new ArrayList<>();
    ArrayList<String> timeNames = new ArrayList<>();
    ArrayList<String> timeIds = new ArrayList<>();
    ArrayList<String> stageNames = new ArrayList<>();
    ArrayList<String> stageIds = new ArrayList<>();
    ArrayList<String> subjectNames = new ArrayList<>();

    /**
     * Filter ids for requests; loadActivities leaves out any that are null or empty.
     */
    String activityTypeId;
    String levelId;
    String beginTimeIntervalId;
    String stageId;
    String subjectId;

    /**
     * Selected option indexes, -1 meaning none; the stage and subject values are given to the
     * stage/subject popup when it is built.
     */
    int typeSelected = -1;
    int levelSelected = -1;
    int timeSelected = -1;
    int stageSelected = -1;
    int subjectSelected = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the list and filter state when the fragment's view is
        // recreated. A view can have only one parent, so the reused root is detached from its old
        // container before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_action, null);
            apiClient = new ApiClient(getActivity());

            setupViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    public void setupViews() {

        pullView = (PullToLoadView) rootView.findViewById(R.id.pullToLoadView);

        // The list is the recycler view owned by PullToLoadView, so its state calls and the
        // adapter act on the same widget.
        recyclerView = pullView.getRecyclerView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // This file pairs the PullToLoadView calls around loading and finishing states.
        pullView.showLoading();

        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        titleView = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        selectionView = rootView.findViewById(R.id.view_selection);

        expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);
        expandTabView.setView(selectionView);

        // Empties the toolbar's own title so only the custom title text view shows.
        toolbar.setTitle("");
        titleView.setText(R.string.action);

        // If no base data is stored, every option list stays empty and the popups are built with
        // no entries.
        baseData = SessionStore.getBaseData(getActivity());

        if(baseData !=null){
            for(int i=0;i<baseData.getActivity_types().size();i++){
                typeNames.add(baseData.getActivity_types().get(i).getName());
                typeIds.add(baseData.getActivity_types().get(i).getActivity_type_id());
            }
            for(int i=0;i<baseData.getLevels().size();i++){
                levelNames.add(baseData.getLevels().get(i).getName());
                levelIds.add(baseData.getLevels().get(i).getLevel_id());
            }
            for(int i=0;i<baseData.getBegin_time_intervals().size();i++){
                timeNames.add(baseData.getBegin_time_intervals().get(i).getName());
                timeIds.add(baseData.getBegin_time_intervals().get(i).getBegin_time_interval_id());
            }
            for(int i=0;i<baseData.getStages().size();i++){
                stageNames.add(baseData.getStages().get(i).getName());
                stageIds.add(baseData.getStages().get(i).getStage_id());
            }


            // The "all" entries are inserted after the loops, shifting every option down by one.
            // With three stored types, for example, typeNames has four items, "all" at 0 with id
            // "0" and the stored types at 1 to 3.
            typeNames.add(0,getActivity().getResources().getString(R.string.all));
            typeIds.add(0,"0");
            levelNames.add(0,getActivity().getResources().getString(R.string.all));
            levelIds.add(0,"0");
            timeNames.add(0,getActivity().getResources().getString(R.string.all));
            timeIds.add(0,"0");
            stageNames.add(0,getActivity().getResources().getString(R.string.allstage));
            stageIds.add(0,"0");
        }

        typeFilter = new SingleSelectPopup(this.getActivity(), typeNames , typeIds);
        levelFilter =new LevelFilterView(getActivity(),levelNames,levelIds);
        timeFilter = new TimeFilterView(getActivity(),timeNames,timeIds);
        // Both stage and subject indexes are still -1 here, so the popup starts with nothing
        // selected.
        stageSubjectFilter = new MultiSelectPopup(getActivity(),stageNames,stageIds,stageSelected,subjectSelected);

        // The order added here fixes the tab positions 0 to 3. It must match the titles in mItems
        // and the index that indexOfTab returns.
        tabViews.add(typeFilter);
        tabViews.add(levelFilter);
        tabViews.add(timeFilter);
        tabViews.add(stageSubjectFilter);

        ArrayList<String> mItems = new ArrayList<String>();
        mItems.add(getString(R.string.action_type));
        mItems.add(getString(R.string.action_level));
        mItems.add(getString(R.string.action_begintime));
        mItems.add(getString(R.string.action_subject));

        expandTabView.setup(mItems, tabViews) ;

        //文字显示
        expandTabView.setTabTitle(typeFilter.getShowText(),0);
        expandTabView.setTabTitle(levelFilter.getShowText(),1);
        expandTabView.setTabTitle(timeFilter.getShowText(),2);
        expandTabView.setTabTitle(stageSubjectFilter.getShowText(),3);

        // Listeners are attached before the first load so any selection made after the list
        // appears is handled.
        bindTabListeners();

        // All five filter ids are still null, so this first request carries no filter fields.
        loadActivities(activityTypeId, levelId, beginTimeIntervalId, stageId, subjectId);

        pullView.setLoadMoreEnabled(true);
        pullView.setPullCallback(new ActionPullListener(this));
    }

    /**
     * Posts a first-page request with no page number or cursor, adding only filters that are
     * neither null nor empty. With typeId "3", stageId "2" and subjectId null, only
     * activity_type_id=3 is sent. The response goes to an ActionLoadCallback holding this
     * fragment.
     */
    public void loadActivities(String typeId, String levelId , String timeId, String stageId, String subjectId) {
        loading = true;
        RequestParams params = new RequestParams();

        if(typeId==null|| typeId=="" ){
        }else{
            params.putString("activity_type_id", typeId);
        }

        if(levelId==null|| levelId=="" ){
        }else{
            params.putString("level_id", levelId);
        }

        if(timeId==null|| timeId=="" ){
        }else{
            params.putString("begin_time_interval_id", timeId);
        }
        if(subjectId==null|| subjectId=="" ){
        }else{
            // stage_id is sent only together with a subject id. A stage on its own adds nothing.
            if(stageId==null|| stageId==""){

            }else{
                params.putString("stage_id", stageId);
            }
            params.putString("subject_id", subjectId);
        }
        apiClient.postForm("activity/activity_List", params, new ActionLoadCallback(this,getActivity()));
    }

    /**
     * Unlike loadActivities, puts the type, level, time and subject ids without checking them, and
     * adds the page number and cursor. The page number is also handed to the callback. stage_id is
     * still sent only when a subject id is present.
     */
    public void requestPage(String typeId, String levelId , String timeId, String stageId, String subjectId, int pageNumber, String cursor) {
        loading = true;
        RequestParams params = new RequestParams();

        params.putString("activity_type_id", typeId);

        params.putString("level_id", levelId);

        params.putString("begin_time_interval_id", timeId);

        if(subjectId==null||subjectId==""){
        }else{
            params.putString("stage_id", stageId);
        }
        params.putString("subject_id", subjectId);

        params.putInt("page", pageNumber);
        params.putString("last_cursor", cursor);
        apiClient.postForm("activity/activity_List", params, new ActionPageCallback(this,getActivity(),pageNumber));
    }

    /**
     * Needs the adapter created by an earlier successful refresh. New rows go after the existing
     * ones before the cursor and end flag are updated.
     */
    public void appendActivities(Action action) {
        pageIndex++;
        adapter.addItems(action.getActivitys());
        updatePageState(action);
    }

    /**
     * Ends the spinner, shows the error state and clears loading, then shows one network-error
     * toast whatever the error holds.
     */
    public void handleError(Error error) {
        pullView.finishLoading();
        pullView.showError();
        loading = false;
        ToastUtil.show(getActivity(),getString(R.string.net_error));
    }

    public void onLoadMoreError(Error error, int pageIndex) {
        handleError(error);
    }

    /**
     * Clears rows only if an adapter exists. pageIndex, lastCursor and endOfPages keep their
     * previous values.
     */
    public void showEmpty() {
        if (adapter != null) {
            adapter.clearItems();
        }
        pullView.showEmptyMessage(getString(R.string.no_action));
        pullView.finishLoading();
        loading = false;
    }

    /**
     * A null result or an empty activity list shows the empty state. Otherwise page one has been
     * loaded, so pageIndex becomes 2. The adapter is created on the first success and has its
     * items replaced on later ones.
     */
    public void onRefreshSuccess(Action action) {

        if (action == null || action.getActivitys().size() == 0) {
            showEmpty();
        } else {
            pageIndex = 2;
            activities = action.getActivitys();
            if (adapter == null) {
                adapter = new ActionListAdapter(this,getActivity(), activities);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(activities);
            }
            updatePageState(action);
        }
    }

    public void onRefreshError(Error error, int pageIndex) {
       handleError(error);
    }

    /**
     * Records whether the server marked this the last page and keeps its cursor. Then it shows the
     * content and clears loading.
     */
    private void updatePageState(Action action) {
        if (action.getIs_end_page()) {
            endOfPages = true;
        } else {
            endOfPages = false;
        }
        lastCursor = action.getLast_cursor();
        pullView.showContent();
        pullView.finishLoading();
        loading = false;
    }

    private void bindTabListeners() {


       typeFilter.setOnSelectListener(new ActionTypeSelectListener(this));
        levelFilter.setOnSelectListener(new ActionLevelSelectListener(this));
        timeFilter.setOnSelectListener(new ActionTimeSelectListener(this));
        stageSubjectFilter.setOnSelectListener(new ActionStageSubjectSelectListener(this));
    }

    /**
     * Closes the open popup and retitles the tab whose popup view was passed in, for example
     * levelFilter maps to tab 1. It does nothing for a view not among the tabs, or when the title
     * already equals the new text.
     */
    final void onRefresh(View openView, String ResultString) {
        expandTabView.dismissPopup();
        int position = indexOfTab(openView);
        if (position < 0) {
            return;
        }
        if (expandTabView.getTabTitle(position).equals(ResultString)) {
            return;
        }
        expandTabView.setTabTitle(ResultString, position);
    }

    /**
     * Compares by identity, so only the exact popup instances added in setupViews match.
     */
    private int indexOfTab(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open filter popup so it does not stay shown while the fragment is paused.
        expandTabView.dismissPopup();
    }
}
