/*
 * Shows the list of studios under three filter tabs (type, region with stage, and sort) above a
 * pull-to-load list. The view is built once and reused across onCreateView calls, and tab options
 * come from the cached base data with an "all" entry placed first. loadStudiosPage posts the
 * filters to studio/list with a StudioListRequestCallback. showStudios, appendStudios and the
 * error methods then set page, lastCursor, isEndPage and isLoading, which StudioPullListener reads
 * for refresh and load-more.
 */
package com.lanrator.teacherstudio.fragment;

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
import com.lanrator.teacherstudio.adapter.StudioFollowAdapter;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.fragment.base.BaseFragment;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.expandtabview.CategorySelectPopup;
import com.lanrator.teacherstudio.view.expandtabview.ExpandTabView;
import com.lanrator.teacherstudio.view.expandtabview.RankSelectPopup;
import com.lanrator.teacherstudio.view.expandtabview.StageSelectPopup;

import java.util.ArrayList;
import java.util.List;

public class StudioFragment extends BaseFragment {

    /**
     * isEndPage is set from the last page's is_end_page, which is true only when it equals 1.
     * isLoading is true from the start of a request until a result, the empty state or an error
     * clears it.
     */
    boolean isEndPage, isLoading;
    private List<StudioList.StudiosEntity> studios;
    private TextView titleView;
    private Toolbar toolbar;
    ExpandTabView expandTabView;
    CategorySelectPopup typeTab;
    StageSelectPopup regionTab;
    RankSelectPopup sortTab;
    private View selectionView;
    private ApiClient httpClient;
    /**
     * These are the filter ids sent with each request; a null or empty value leaves that filter
     * out. lastCursor holds the cursor from the last page received.
     */
    String sortTypeId, regionId, stageId, studioTypeId, lastCursor;
    private StudioFollowAdapter studioAdapter;
    private RecyclerView recyclerView;
    /**
     * The page sent on load-more. It is -1 before any data, 2 after a non-empty first page, and
     * goes up by one for each appended page.
     */
    int page = -1;
    private List<String> typeNames = new ArrayList<>();
    private List<String> regionNames = new ArrayList<>();
    private List<String> subjectNames = new ArrayList<>();
    private List<String> sortNames = new ArrayList<>();
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * regionIndex and stageIndex are the start values given to StageSelectPopup; both are -1.
     */
    int regionIndex = -1;
    int stageIndex = -1;
    int typeIndex = -1;
    int sortIndex = -1;
    BaseData baseData;
    PullToLoadView pullToLoadView;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up only once. Later calls reuse it, so the list,
        // filters and loaded rows survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frament_studio, null);
            httpClient = new ApiClient(getActivity());
            initViews();
        }
        // A reused root may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Builds the tab popups from base data, sets the tab titles, prepares the list and starts the
     * first load. It must run once, after rootView is inflated.
     */
    private void initViews() {
        baseData = SessionStore.getBaseData(getActivity());
        // Names are filled only when base data exists and has at least one studio type; otherwise
        // all three popups get empty lists. The "all" entries go in at index 0 after the loops, so
        // types [A, B] become [all, A, B].
        if (baseData != null && baseData.getStudio_types().size() != 0) {
            for (int i = 0; i < baseData.getStudio_types().size(); i++) {
                typeNames.add(baseData.getStudio_types().get(i).getName());
            }
            for (int i = 0; i < baseData.getRegions().size(); i++)
            {
                regionNames.add(baseData.getRegions().get(i).getName());
            }
            for (int i = 0; i < baseData.getSort_types().size(); i++) {
                sortNames.add(baseData.getSort_types().get(i).getName());
            }
            typeNames.add(0, getActivity().getResources().getString(R.string.all));
            regionNames.add(0, getActivity().getResources().getString(R.string.allregions));
            sortNames.add(0, getActivity().getResources().getString(R.string.all));
        }
        selectionView = rootView.findViewById(R.id.view_selection);
        expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);
        expandTabView.setView(selectionView);

        pullToLoadView = (PullToLoadView) rootView.findViewById(R.id.pullToLoadView);
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.studio));
        typeTab = new CategorySelectPopup(getActivity(), typeNames);
        regionTab = new StageSelectPopup(getActivity(), regionNames, regionIndex, stageIndex);
        sortTab = new RankSelectPopup(getActivity(), sortNames);
        // The order here sets the tab indexes 0, 1 and 2 that setTabTitle and indexOfTabView use,
        // and it must match the order of the titles below.
        tabViews.add(typeTab);
        tabViews.add(regionTab);
        tabViews.add(sortTab);
        // set title
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(getString(R.string.studio_category));
        mTextArray.add(getString(R.string.studio_subject));
        mTextArray.add(getString(R.string.studio_rank_principle));
        // set tabs
        expandTabView.setup(mTextArray, tabViews);

        // Each tab starts with its popup's own show text rather than the plain category title.
        expandTabView.setTabTitle(typeTab.getShowText(), 0);
        expandTabView.setTabTitle(regionTab.getShowText(), 1);
        expandTabView.setTabTitle(sortTab.getShowText(), 2);

        recyclerView = pullToLoadView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Shows the loading state and starts the widget's refresh, then requests the first page
        // while all filter ids are still null.
        pullToLoadView.showLoading();
        pullToLoadView.refresh();
        bindListeners();
        loadStudios(studioTypeId, regionId, stageId, sortTypeId);
        pullToLoadView.setLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new StudioPullListener(this));
    }

    private void bindListeners() {
        typeTab.setOnSelectListener(new StudioTypeSelectListener(this));
        regionTab.setOnSelectListener(new RegionSelectListener(this));

        sortTab.setOnSelectListener(new SortSelectListener(this));
    }

    /**
     * Closes the open popup and puts title on the tab that owns the given popup view, but only if
     * the text differs. A view that is not one of the three tabs is ignored.
     */
    final void onRefresh(View view, String title) {
        expandTabView.dismissPopup();
        int position = indexOfTabView(view);
        if (position >= 0) {
            String showText = expandTabView.getTabTitle(position);
            if (!showText.equals(title)) {
                expandTabView.setTabTitle(title, position);
            }
        }
    }

    /**
     * Matches by identity rather than equals, returning the tab index or -1.
     */
    private int indexOfTabView(View view) {
        int i = -1;
        for (i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view)
                return i;
        }
        return -1;
    }

    /**
     * Requests the first page. Page -1 means that neither page nor last_cursor is sent.
     */
    final void loadStudios(String studioType, String region, String stage, String sort) {
        loadStudiosPage(studioType, region, stage, sort, -1, "-1");
    }

    final void loadStudiosPage(String studioType, String region, String stage, String sort, int page, String lastCursor) {
        // Set before the request, so the pull widget sees a refresh in progress until a result or
        // an error clears it.
        isLoading = true;

        RequestParams params = new RequestParams();
        // Each filter is sent only when it is non-null and non-empty. For example, type "3",
        // region "" and sort null send only studio_type_id=3, and a stage is dropped whenever the
        // region is missing.
        if (studioType != null && !studioType.equals(""))
            params.putString("studio_type_id", studioType);
        // the stage filter is only sent together with a region
        if(region != null && !region.equals("")) {
            params.putString("region_id", region);
            if(stage!= null && !stage.equals(""))
                params.putString("stage_id",stage);
        }
        if (sort != null && !sort.equals(""))
            params.putString("sort_type_id", sort);
        // The paging fields are sent only on load-more calls, where page is not -1.
        if (page != -1) {
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }
        httpClient.postForm("studio/list", params, new StudioListRequestCallback(this, getActivity(), page));
    }

    /**
     * First-page and next-page errors are handled alike through showNetError.
     */
    final void onFirstPageError(Error error, int errorCode) {
        showNetError(error, errorCode);
    }

    final void onNextPageError(Error error, int errorCode) {
        showNetError(error, errorCode);
    }

    /**
     * Replaces the list with a first page. A null or empty result shows the empty state. Otherwise
     * page becomes 2, so the next load-more asks for the second page, and the adapter is created
     * on first use or else cleared and refilled.
     */
    void showStudios(StudioList list) {
        if (list == null || list.getStudios().size() == 0) {
            showEmptyState();
        } else {
            page = 2;
            studios = list.getStudios();
            if (studioAdapter == null) {
                studioAdapter = new StudioFollowAdapter(getActivity(), studios);
                recyclerView.setAdapter(studioAdapter);
            } else {
                studioAdapter.clear();
                studioAdapter.addStudios(studios);
            }
            updatePagingState(list);
        }
    }

    /**
     * Adds a later page below the current rows and moves page on by one, e.g. from 2 to 3 once the
     * second page arrives. studioAdapter must already exist, so this only works after showStudios
     * has filled it.
     */
    final void appendStudios(StudioList list) {
        page++;
        studioAdapter.addStudios(list.getStudios());
        updatePagingState(list);
    }

    /**
     * The shared end of both success paths: it records whether more pages exist, clears isLoading,
     * keeps the server's cursor for the next load-more and returns the widget to its content
     * state.
     */
    private void updatePagingState(StudioList list) {
        if (list.getIs_end_page() == 1)
            isEndPage = true;
        else
            isEndPage = false;
        isLoading = false;
        lastCursor = list.getLast_cursor();
        pullToLoadView.showContent();
        pullToLoadView.finishLoading();

    }

    final void showEmptyState() {
        if (studioAdapter != null) {
            studioAdapter.clear();
        }
        // If no filter id has ever been set, the studio_empty message is shown. Once any id is
        // non-null, even if it is empty, the other message is used.
        if (studioTypeId == null && regionId == null && stageId == null && sortTypeId == null) {
            pullToLoadView.showEmptyMessage(getString(R.string.studio_empty));
        } else {
            pullToLoadView.showEmptyMessage(getString(R.string.no_action));
        }
        pullToLoadView.finishLoading();
        isLoading = false;
    }


    /**
     * Ends the loading animation, shows the widget's error view and clears isLoading so a retry
     * can start a new load. error and errorCode are not read.
     */
    public void showNetError(Error error, int errorCode) {
        pullToLoadView.finishLoading();
        pullToLoadView.showError();
        isLoading = false;
        ToastUtil.show(getActivity(), getString(R.string.net_error));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open filter popup so it does not stay on screen while the fragment is paused.
        expandTabView.dismissPopup();
    }
}
