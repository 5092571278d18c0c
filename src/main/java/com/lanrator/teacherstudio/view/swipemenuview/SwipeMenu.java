package com.lanrator.teacherstudio.view.swipemenuview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one list row, left to right; a button's index is its place in this list.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // The live list, not a copy; SwipeMenuLayout reads it once when it builds the buttons.
        return menuItems;
    }
}
