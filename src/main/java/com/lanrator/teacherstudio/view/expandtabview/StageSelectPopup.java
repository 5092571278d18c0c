/*
 * A region picker with an optional second column of stages. The left list shows the given names
 * through StageSelectAdapter. A tap there either reports the row or fills the right list with that
 * region's stages from the session base data, and StageListItemClickListener reports taps on those
 * stages. setHasStage switches between the two modes by hiding or showing the stage column. The
 * click handlers read and write the package-visible fields here directly, so these fields are the
 * shared selection state.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.SingleSelectionAdapter;
import com.lanrator.teacherstudio.adapter.SingleSelectionDebugAdapter;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class StageSelectPopup extends RelativeLayout implements PopupCallback{
    Context context;
    OnStageSelectListener listener;
    private RecyclerView recyclerView;
    RecyclerView secondRecyclerView;
    /**
     * Position in the region column of the last tap, -1 before any.
     */
    int selectedIndex=-1;
    int selectedSubIndex=-1;
    SingleSelectionAdapter adapter;
    SingleSelectionDebugAdapter subAdapter;
    /**
     * Rows of the stage column: the all-stages entry at 0, then the chosen region's stages.
     */
    ArrayList<String> stageNames=new ArrayList<>();
    private View stageLayout;
    private String hasStage="-1";
    /**
     * False until setHasStage is given "0"; while true, region taps are reported directly.
     */
    boolean noStage;

    /**
     * The passed indices are stored for the click handlers, which overwrite them on the next tap.
     */
    public StageSelectPopup(Context context, List<String> stage, int selectedIndex, int selectedSubIndex) {
        super(context);
        this.selectedIndex=selectedIndex;
        this.selectedSubIndex=selectedSubIndex;
        initView(context,stage);
    }

    public String getShowText() {
        return context.getResources().getString(R.string.studio_subject);
    }

    private void initView(Context context,List<String> stage) {
        BaseData baseData=SessionStore.getBaseData(context);
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_multi_selection,this,true);
        recyclerView=(RecyclerView)findViewById(R.id.main_recyclerview);
        secondRecyclerView=(RecyclerView)findViewById(R.id.second_recyclerview);
        stageLayout=findViewById(R.id.segmentL);
        WrapLinearLayoutManager wrapLinearLayoutManager=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(wrapLinearLayoutManager);
        WrapLinearLayoutManager wrapLinearLayoutManager2=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        secondRecyclerView.setLayoutManager(wrapLinearLayoutManager2);
        adapter=new StageSelectAdapter(this,this.context,stage,stage,baseData);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the views found in initView; only "0" hides the stage column, and any other value shows
     * it.
     */
    public void setHasStage(String has_stage) {
        this.hasStage = has_stage;
        if (hasStage.equals("0")){
            noStage=true;
            stageLayout.setVisibility(GONE);
            secondRecyclerView.setVisibility(GONE);
        }else{
            stageLayout.setVisibility(VISIBLE);
            secondRecyclerView.setVisibility(VISIBLE);
            noStage=false;
        }
    }

    public String getHas_stage(){
        return hasStage;
    }

    public void setOnSelectListener(OnStageSelectListener listener){
        this.listener=listener;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * stageIndex is -1 when no second-level choice was made.
     */
    public interface OnStageSelectListener{void onSelected(int regionIndex,int stageIndex,String name);}
}
