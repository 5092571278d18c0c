/*
 * SimpleSingleAdapter for activity level options that attaches a SingleAdapterClickListener, built
 * from this adapter and the new holder, to each created row. The owner view and the two text lists
 * are kept in package fields; LevelFilterView passes ids as primaryTexts and names as
 * secondaryTexts.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.SimpleSingleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用于显示活动级别
 */
class LevelAdapter extends SimpleSingleAdapter {

    final LevelFilterView owner;

    final ArrayList primaryTexts;

    final ArrayList secondaryTexts;

    LevelAdapter(LevelFilterView owner,
                 Context context, List datas, ArrayList primaryTexts,
                 ArrayList secondaryTexts) {
        super(context, datas);
        this.owner = owner;
        this.primaryTexts = primaryTexts;
        this.secondaryTexts = secondaryTexts;
    }

    @Override
    public SimpleSingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routed through createItemViewHolder so every holder, however it is created, gets the
        // click listener.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public SimpleSingleViewHolder createItemViewHolder(ViewGroup parent,
                                                 int viewType) {
        SimpleSingleViewHolder singleViewHolder = super.createItemViewHolder
                (parent, viewType);
        singleViewHolder.itemView.setOnClickListener(new
                SingleAdapterClickListener(this, singleViewHolder));
        return singleViewHolder;
    }
}
