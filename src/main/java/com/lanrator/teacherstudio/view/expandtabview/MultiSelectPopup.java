/*
 * A two-column picker: the left list shows stages with an entry for all stages at position 0, and
 * the right list shows the subjects of the picked stage, also led by an all-subjects entry. Stage
 * taps go through MultiSelectAdapter and MultiSelectItemClickListener, which reset the subject
 * state and call showSubjects. Subject taps go through SubSelectAdapter and its listener, which
 * report stage id, subject id and the joined names to the OnMultiSelectListener. All these
 * handlers read and write the package-visible fields here, so selectedIndex, selectedSubIndex,
 * subNames and subIds are the shared selection state.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.BackgroundSelectionAdapter;
import com.lanrator.teacherstudio.adapter.SingleChoiceAdapter;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;

import java.util.ArrayList;

public class MultiSelectPopup extends RelativeLayout implements PopupCallback{
    Context context;
    OnMultiSelectListener listener;
    RecyclerView recyclerView;
    RecyclerView secondRecyclerView;
    /**
     * Position in the stage list; 0 is the all-stages row and a position k above 0 maps to
     * base-data stage k-1.
     */
    int selectedIndex=-1;
    int selectedSubIndex=-1;
    SingleChoiceAdapter mainAdapter;
    BackgroundSelectionAdapter subAdapter;
    /**
     * subNames and subIds run in parallel: position 0 is the all-subjects entry with id "0", then
     * the stage's subjects follow in order.
     */
    ArrayList<String> subNames=new ArrayList<>();
    ArrayList<String> subIds=new ArrayList<>();

    public MultiSelectPopup(Context context, ArrayList<String> titleList, ArrayList<String> idList, int selectedIndex, int selectedSubIndex) {
        super(context);
        this.selectedIndex=selectedIndex;
        this.selectedSubIndex=selectedSubIndex;
        initView(context,titleList,idList);
    }

    public String getShowText() {
        return context.getResources().getString(R.string.action_subject);
    }

    private void initView(Context context, ArrayList<String> titleList, ArrayList<String> idList) {
        // Subjects come from the session's base data, not from titleList.
        BaseData baseData=SessionStore.getBaseData(context);
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_multi_selection,this,true);
        recyclerView=(RecyclerView)findViewById(R.id.main_recyclerview);
        secondRecyclerView=(RecyclerView)findViewById(R.id.second_recyclerview);
        WrapLinearLayoutManager wrapLinearLayoutManager=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(wrapLinearLayoutManager);
        WrapLinearLayoutManager wrapLinearLayoutManager2=new WrapLinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false);
        secondRecyclerView.setLayoutManager(wrapLinearLayoutManager2);
        mainAdapter=new MultiSelectAdapter(this,this.context,titleList,titleList,baseData,idList);
        recyclerView.setAdapter(mainAdapter);
        // A stage chosen before is highlighted again and, past the "all" entry, gets back its
        // subject list with the chosen subject, built as a click on the stage builds it.
        if (selectedIndex>=0)
            mainAdapter.setSelectedPosition(selectedIndex);
        // showSubjects reads stage selectedIndex-1, so position 0 must not reach it.
        if (selectedIndex>0){
            // The listener is built with no holder; the subject rows only use it to reach the
            // adapter and this popup.
            showSubjects(baseData, new MultiSelectItemClickListener((MultiSelectAdapter) mainAdapter,null));
            subAdapter.setSelectedPosition(selectedSubIndex);
        }
    }

    /**
     * Fills the second list with the subjects of the stage at selectedIndex, past the "all" entry;
     * its rows report through clickListener.
     */
    void showSubjects(BaseData baseData, MultiSelectItemClickListener clickListener){
        // Example: selectedIndex 2 with a base-data stage 1 holding subjects A and B gives
        // subNames [all, A, B] and subIds ["0", idA, idB]. The lists are only appended to here, so
        // callers clear them first.
        for (int index=0;index<baseData.getStages().get(selectedIndex-1).getSubjects().size();index++) {
            subNames.add(baseData.getStages().get(selectedIndex-1).getSubjects().get(index).getName());
            subIds.add(baseData.getStages().get(selectedIndex-1).getSubjects().get(index).getSubject_id());
        }
        subNames.add(0,context.getResources().getString(R.string.allsubject));
        subIds.add(0,"0");
        // A new subject adapter is built each time.
        subAdapter=new SubSelectAdapter(clickListener,context,subNames);
        secondRecyclerView.setAdapter(subAdapter);
    }

    public void setOnSelectListener(OnMultiSelectListener listener){
        this.listener=listener;
    }

    public interface OnMultiSelectListener{void onSelected(String stage_id,String subject_id,String text);}

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }
}
