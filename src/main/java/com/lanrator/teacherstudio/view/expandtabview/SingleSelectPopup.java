/*
 * Single-list picker whose rows are titles and whose report is an id with its title. initView
 * builds a SingleSelectAdapter over titleList and idList. A row tap through
 * SingleSelectItemClickListener sets selectedPosition, checks the row via adapter and calls
 * OnSingleSelectListener.onSelected. titleList and idList must be parallel and equally long.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.CheckedSelectionAdapter;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;

import java.util.ArrayList;

public class SingleSelectPopup extends RelativeLayout implements PopupCallback{
    Context context;
    OnSingleSelectListener listener;
    RecyclerView recyclerView;
    /**
     * -1 until a row is tapped while a listener is set.
     */
    int selectedPosition=-1;
    CheckedSelectionAdapter adapter;

    public SingleSelectPopup(Context context,ArrayList<String> titleList,ArrayList<String> idList) {
        super(context);
        initView(context,titleList,idList);
    }

    public String getShowText() {
        return context.getResources().getString(R.string.action_type);
    }

    private void initView(Context context,ArrayList<String> titleList,ArrayList<String> idList){
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_single_selection,this,true);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview_single_selection);
        WrapLinearLayoutManager wrapLinearLayoutManager=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(wrapLinearLayoutManager);
        // idList becomes the first value passed to onSelected and titleList the second.
        adapter=new SingleSelectAdapter(this,this.context,titleList,idList,titleList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Without a listener, taps still check the row visually but store and report nothing.
     */
    public void setOnSelectListener(OnSingleSelectListener listener){
        this.listener=listener;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    public interface OnSingleSelectListener{void onSelected(String action_id,String text);}

}
