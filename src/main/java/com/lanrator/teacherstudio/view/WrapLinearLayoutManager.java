/*
 * LinearLayoutManager that sizes its RecyclerView to the items: onMeasure measures every item in
 * turn, sums their sizes along the orientation and takes the first item's size across it.
 * measureChild fetches one item view from the recycler, measures it against the parent spec less
 * padding, writes its size with margins into the shared two-slot array, and recycles the view.
 */
package com.lanrator.teacherstudio.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 专门用来包裹RecyclerView的LayoutManager
 */
public class WrapLinearLayoutManager extends LinearLayoutManager{

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** 用于暂存itemView的宽高值 */
    private int[] childSize = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Example, vertical with three items each 40 high plus 4 top and 4 bottom margin:
            // height becomes 144 and width is the first item's width. With no items both stay 0.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            //沿排列方向累加子项尺寸, 另一方向取第一个子项的尺寸
            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // Only an EXACTLY spec overrides the computed size; under AT_MOST or UNSPECIFIED the
        // summed size is used even if it exceeds the given size.
        switch (widthMode) {
            //EXACTLY时直接使用给定的宽度
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        switch (heightMode) {
            //EXACTLY时直接使用给定的高度
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Measure the attributes of this LayoutManager's children as {@link #onMeasure(android.support.v7.widget.RecyclerView.Recycler, android.support.v7.widget.RecyclerView.State, int, int)}
     * does. But just only one child.
     *
     * @param position   Index of the child to measure between [0, getItemCount)
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] size) {
        // The view is taken from the recycler so an item can be measured without being laid out;
        // recycleView hands it back afterwards.
        final View child = recycler.getViewForPosition(position);
        if (child != null) {
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Margins are added so the caller's sums match the space each item takes in the list.
            size[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            size[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(child);
        }
    }
}
