/*
 * CheckedChoiceAdapter for begin-time options that gives each created row a
 * BeginTimeItemClickListener. The owner and both text lists are package fields so that listener
 * can reach the owner's selection state and listener and read the texts at the clicked position.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.CheckedChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用于显示开始时间
 */
class BeginTimeAdapter extends CheckedChoiceAdapter {

    final TimeFilterView owner;

    final ArrayList primaryTexts;

    final ArrayList secondaryTexts;

    /**
     * datas goes to CheckedChoiceAdapter for display. primaryTexts and secondaryTexts are read at
     * the clicked position and must cover every row.
     */
    BeginTimeAdapter(TimeFilterView owner,
                     Context context, List datas, ArrayList primaryTexts,
                     ArrayList secondaryTexts) {
        super(context, datas);
        this.owner = owner;
        this.primaryTexts = primaryTexts;
        this.secondaryTexts = secondaryTexts;
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routed through createItemViewHolder so every holder, however it is created, gets the
        // click listener.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public SingleViewHolder createItemViewHolder(ViewGroup parent,
                                                 int viewType) {
        SingleViewHolder singleViewHolder = super.createItemViewHolder
                (parent, viewType);
        // The listener keeps the holder and asks it for its current position on each click, so one
        // listener serves the row however it is rebound.
        singleViewHolder.itemView.setOnClickListener(new
                BeginTimeItemClickListener(this, singleViewHolder));
        return singleViewHolder;
    }
}
