/*
 * RelativeLayout that measures itself and its children as a square, using the width from the
 * parent's spec for both sides. The height spec is read but then replaced by the width.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 一个方形的 RelativeLayout
 * 无论长度如何指定，均将其长度都指定为 宽度的值
 */
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec);
        int h = getDefaultSize(0, heightSpec);
        setMeasuredDimension(w, h);
        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY the measured width. For example, a 300px width gives children
        // a 300x300 area whatever height was requested.
        heightSpec = widthSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
}
