/*
 * Holds one menu button's settings, which SwipeMenuLayout reads when it builds a row's buttons;
 * the setters store values without checking them.
 */
package com.lanrator.teacherstudio.view.swipemenuview;

import android.content.Context;

/**
 * One button of a swipe menu: background colour resource, width in px, title, title size in sp
 * and title colour.
 */
public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;

    /**
     * The context is kept only to resolve title string resources.
     */
    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        background = resId;
    }

    public int getBackground() {
        return background;
    }

    /**
     * Width in pixels, used as the button's LinearLayout width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The title text is resolved at once and stored as a string, not as a resource id.
     */
    public void setTitle(int resId) {
        title = context.getString(resId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
