/*
 * Wraps a ListAdapter so the list gets SwipeMenuLayout rows. getView asks the inner adapter for
 * the content view, handing it the recycled row's content. It then either builds a new row with a
 * freshly filled menu or swaps the content into the recycled row. Every other call is forwarded
 * unchanged, so counts, ids, view types and observers all come from the inner adapter.
 */
package com.lanrator.teacherstudio.view.swipemenuview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Hands the list the given adapter's rows, each wrapped in a SwipeMenuLayout with its menu.
 */
class SwipeMenuAdapter implements ListAdapter {
    final SwipeMenuListView listView;
    final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows the list hands back for reuse were built by this getView, so the cast holds;
        // passing row.content lets the inner adapter reuse its own view.
        SwipeMenuLayout row = (SwipeMenuLayout) convertView;
        View content = adapter.getView(position, row == null ? null : row.content, parent);
        if (row == null) {
            SwipeMenu menu = new SwipeMenu();
            // The creator runs once per new row view, not once per position, so a recycled row
            // keeps the menu it was built with even when it shows another item.
            listView.menuCreator.createMenu(menu);
            row = new SwipeMenuLayout(listView, content, menu);
        } else {
            row.setContent(content);
        }
        // The row keeps its current position so that a menu click reports the item it now shows.
        row.position = position;
        // A recycled or rebound row starts closed.
        listView.closeMenu(row);
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * View types pass through, so the list reuses a row only for items of the same inner type.
     */
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
