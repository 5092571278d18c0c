/*
 * Row adapter for the stage column of MultiSelectPopup. Each row holder it creates gets a
 * MultiSelectItemClickListener. The names, ids and base data it carries are what that listener and
 * the subject handler read back when they report a choice.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.SingleChoiceAdapter;
import com.lanrator.teacherstudio.model.BaseData;

import java.util.ArrayList;
import java.util.List;

class MultiSelectAdapter extends SingleChoiceAdapter {
    final MultiSelectPopup popup;
    final ArrayList names;
    final ArrayList ids;
    final BaseData data;

    MultiSelectAdapter(MultiSelectPopup popup, Context context, List data, ArrayList names, BaseData baseData, ArrayList idList) { super (context,data);
        this.popup=popup;
        this.names=names;
        this.data=baseData;
        this.ids=idList;
    }

    @Override
    public SingleChoiceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    public SingleChoiceHolder createHolder(ViewGroup viewGroup, int i) {
        SingleChoiceHolder holder=super.onCreateViewHolder(viewGroup,i);
        // Each new holder re-applies the remembered subject choice to the current subject adapter,
        // so the highlight follows the popup's selectedSubIndex.
        if (popup.selectedIndex>=0){
            if (popup.subAdapter!=null)
                popup.subAdapter.setSelectedPosition(popup.selectedSubIndex);
        }
        holder.itemView.setOnClickListener(new MultiSelectItemClickListener(this,holder));
        return holder;
    }
}
