/*
 * GridView that measures tall enough to show every row, for use inside a scrolling parent.
 */
package com.lanrator.teacherstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Description: 高度完全展开的GridView
 */
public class UnGridView extends GridView {
    public UnGridView(Context context) {
        super(context);
    }

    public UnGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 以AT_MOST的最大高度测量, 使所有条目都显示 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits; AT_MOST with this huge limit lets GridView size to all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
