/*
 * Single-list picker over the given strings. It inflates the single-selection layout and fills a
 * vertical list through a RankSelectAdapter. When a row is tapped, RankSelectItemClickListener
 * stores the index in selectedIndex, highlights the row through adapter and calls the
 * OnRankSelectListener. getShowText gives the tab label.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.HighlightSelectionAdapter;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;

import java.util.List;

public class RankSelectPopup extends RelativeLayout implements PopupCallback{
    private Context context;
    OnRankSelectListener listener;
    private RecyclerView recyclerView;
    /**
     * -1 until a row is tapped with a listener set; afterwards it holds the adapter position of
     * the last reported row.
     */
    int selectedIndex=-1;
    HighlightSelectionAdapter adapter;

    public RankSelectPopup(Context context, List<String> list) {
        super(context);
        initView(context,list);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    public String getShowText() {
        return context.getResources().getString(R.string.studio_rank_principle);
    }

    private void initView(Context context, List<String> rank) {
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_single_selection,this,true);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview_single_selection);
        WrapLinearLayoutManager wrapLinearLayoutManager=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(wrapLinearLayoutManager);
        // The same list serves both as row data and as the names reported on tap.
        adapter=new RankSelectAdapter(this,context,rank,rank);
        recyclerView.setAdapter(adapter);
    }

    public void setOnSelectListener(OnRankSelectListener listener){
        this.listener=listener;
    }

    public interface OnRankSelectListener{void onSelected(int index,String name);}
}
