/*
 * A single-column pick list built once in the constructor. initView inflates the single-selection
 * layout into this view and gives its RecyclerView a vertical WrapLinearLayoutManager. It then
 * hands the category strings to an ItemListAdapter, which gets this popup as its owner.
 * getShowText supplies the label for the category tab.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SingleStringAdapter;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;

import java.util.List;

public class CategorySelectPopup extends RelativeLayout implements PopupCallback{
    private Context context;
    OnCategorySelectListener listener;
    private RecyclerView recyclerView;
    int selectedIndex=-1;
    SingleStringAdapter adapter;

    public CategorySelectPopup(Context context, List<String> category) {
        super(context);
        initView(context,category);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Reads the context stored by initView; the only constructor runs initView first, so the field
     * is set by the time this can be called.
     */
    public String getShowText() {
        return context.getResources().getString(R.string.studio_category);
    }

    private void initView(Context context, List<String> category) {
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attachToRoot true makes the layout's views children of
        // this popup, which is why findViewById on this finds the list.
        inflater.inflate(R.layout.popwindow_single_selection,this,true);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview_single_selection);
        WrapLinearLayoutManager wrapLinearLayoutManager=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(wrapLinearLayoutManager);
        adapter=new ItemListAdapter(this,context,category,category);
        recyclerView.setAdapter(adapter);
    }

    public void setOnSelectListener(OnCategorySelectListener listener){
        this.listener=listener;
    }

    public interface OnCategorySelectListener{void onSelected(int index,String name);}
}
