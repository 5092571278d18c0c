/*
 * Builds a list row that lays the adapter's content view across the full width and a horizontal
 * LinearLayout of menu buttons just beyond the right edge. setOffset shifts both by the same
 * translation and clamps the offset between 0 and the menu's width. Button taps report the row and
 * the button index back to SwipeMenuListView. Measuring gives the menu the content's height.
 */
package com.lanrator.teacherstudio.view.swipemenuview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One list row: the adapter's view over the full width, and the menu buttons laid out just past
 * its right edge. Both slide left by offset px, so the menu shows as the row is swiped.
 */
class SwipeMenuLayout extends ViewGroup {
    final SwipeMenu menu;
    final LinearLayout menuView;
    View content;
    /**
     * The adapter position currently shown, set by SwipeMenuAdapter on each bind.
     */
    int position;
    /**
     * How far the content and the menu are shifted left, in px: 0 is closed and the menu's width
     * is fully open.
     */
    int offset;

    SwipeMenuLayout(final SwipeMenuListView listView, View content, SwipeMenu menu) {
        super(listView.getContext());
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(item.getBackground());
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            // Copied into a final local so that each listener reports its own button index.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    LayoutParams.MATCH_PARENT));
        }
        // The menu is added first; setContent then inserts the content at index 0, below the menu
        // in drawing order.
        addView(menuView);
        setContent(content);
    }

    void setContent(View view) {
        // When the adapter hands back the view already in the row, it stays in place with no
        // remove and re-add.
        if (view != content) {
            removeView(content);
            content = view;
            addView(content, 0);
        }
    }

    void setOffset(int px) {
        // With a 300 px menu, setOffset(450) stores 300 and setOffset(-20) stores 0. Before the
        // menu is laid out its width is 0, so every offset becomes 0.
        offset = Math.max(0, Math.min(px, menuView.getWidth()));
        content.setTranslationX(-offset);
        menuView.setTranslationX(-offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content gets the exact row width and its own height rule; the menu then takes
        // whatever width its buttons need and is forced to the content's height.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, r - l, b - t);
        // The menu lies past the right edge, outside the row's bounds, so only the translation
        // brings it into view.
        menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
    }
}
