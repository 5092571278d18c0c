/*
 * Popup option view listing activity levels: it inflates the single-selection layout, sizes its
 * RecyclerView with WrapLinearLayoutManager and fills it through a LevelAdapter that shows the
 * names. The selection index, adapter and listener are package fields so the adapter's click
 * handling in this package can reach them.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SimpleSingleAdapter;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;

import java.util.ArrayList;

/**
 * Description: 活动级别的筛选条件
 */
public class LevelFilterView extends RelativeLayout implements PopupCallback {

    /** 选项列表 */
    RecyclerView recyclerView;

    SimpleSingleAdapter adapter;

    /** 点击后的监听 */
    OnSelectListener listener;

    Context context;

    /** 被选择的索引,初始化为-1 */
    int selectedIndex = -1;

    /**
     * names are displayed; onSelect gets the chosen row's id and name.
     */
    public LevelFilterView(Context context, ArrayList<String> names, ArrayList<String> ids) {
        super(context);
        init(context, names, ids);
    }
    /**
     * 获取展开时显示的文字
     */
    public String getShowText() {
        // The label is the fixed level title and does not change with the selection.
        return context.getResources().getString(R.string.action_level);
    }

    /**
     * Both PopupCallback hooks are empty; ExpandTabView calls them around showing and hiding a
     * popup that holds this view, and nothing happens here.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    private void init(Context context, ArrayList<String> names, ArrayList<String> ids) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_single_selection, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_single_selection);
        // WrapLinearLayoutManager measures every row, so the list takes the total height of its
        // rows unless the spec is EXACTLY.
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Rows display names. The adapter keeps ids as its primaryTexts and names as its
        // secondaryTexts for its click handler.
        adapter = new LevelAdapter(this, context, names, ids,
                names);
        recyclerView.setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.listener = l;
    }

    public interface OnSelectListener {
        void onSelect(String id, String name);
    }
}
