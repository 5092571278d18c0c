package com.lanrator.teacherstudio.view.expandtabview;

import android.content.Context;
import android.view.ViewGroup;

import com.lanrator.teacherstudio.adapter.SingleStringAdapter;

import java.util.List;

/**
 * Description: 单选列表专用的适配器
 */
class ItemListAdapter extends SingleStringAdapter{

    final CategorySelectPopup owner;

    /**
     * Holds the value reported for each row, indexed like items, which is what is displayed. Both
     * lists must be the same length.
     */
    final List names;

    ItemListAdapter(CategorySelectPopup owner, Context context, List items, List names) {
        super(context, items);
        this.owner = owner;
        this.names = names;
    }

    @Override
    public SingleStringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routes through createItemViewHolder so every holder gets the click listener.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public SingleStringViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        SingleStringViewHolder holder = super.createItemViewHolder(parent, viewType);

        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        return holder;
    }
}
