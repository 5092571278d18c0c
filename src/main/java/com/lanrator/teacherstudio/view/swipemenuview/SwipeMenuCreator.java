package com.lanrator.teacherstudio.view.swipemenuview;

/**
 * Fills the swipe menu of a list row; called once for every row view SwipeMenuListView creates.
 */
public interface SwipeMenuCreator {
    /**
     * Add items in display order; an empty menu leaves the row nothing to swipe open.
     */
    void createMenu(SwipeMenu menu);
}
