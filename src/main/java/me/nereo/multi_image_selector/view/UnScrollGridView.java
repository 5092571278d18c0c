/*
 * GridView meant to sit inside another scrolling container. It swallows drag events so it never
 * scrolls itself. It also measures with an effectively unlimited height, so all rows are laid out
 * at full size.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不被滚动的 GridView
 *
 */
public class UnScrollGridView extends GridView {
    public UnScrollGridView(Context context) {
        super(context);
    }

    public UnScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //拦截滑动事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true for ACTION_MOVE consumes the event without passing it to the grid, so no
        // scrolling happens. Down and up events still go through, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {//滑动时直接消费，不再分发
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    //高度不受限制，展开全部内容
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits. With
        // AT_MOST, the grid grows to its full content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
