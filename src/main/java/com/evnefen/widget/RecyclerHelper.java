/*
 * Finds which adapter positions of a RecyclerView are on screen, working from the layout manager's
 * laid-out children rather than from any particular layout manager type. Each of the four find
 * methods calls findVisibleChild with a scan direction and a visibility mode, then maps the child
 * it gets to an adapter position, or to NO_POSITION when no child qualifies. ScrollListener uses
 * the first and last visible positions and the item count to decide when to load more.
 */
package com.evnefen.widget;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecyclerHelper { //android.support.v7.recyclerview布局帮助类

    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;

    RecyclerHelper(RecyclerView view) {
        this.recyclerView = view;
        this.layoutManager = view.getLayoutManager();
    }

    public static RecyclerHelper create(RecyclerView view) {
        // Fails at once on a null view instead of later, when the constructor calls
        // getLayoutManager.
        if (view == null) throw new NullPointerException("Recycler View is null");
        return new RecyclerHelper(view);
    }

    public int getItemCount() {
        // A RecyclerView without a layout manager counts as empty.
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    /*
     * 在屏幕看得到的范围内 找到第一个 childview
     */
    public int findFirstVisiblePosition() {
        // Scans from the first child; because completelyVisible is false, the first child that
        // overlaps the viewport at all is returned.
        View child = findVisibleChild(0, layoutManager.getChildCount(), false, true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    /*屏幕完全可见的 ，第一个View*/
    public int findFirstCompletelyVisiblePosition() {
        View child = findVisibleChild(0, layoutManager.getChildCount(), true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public int findLastVisiblePosition() {
        // Scans from the last child back to index 0; toIndex -1 is the exclusive end in that
        // direction.
        View child = findVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
        return child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
    }

    public int findLastCompletelyVisiblePosition() {
        View child = findVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);
        return child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
    }

    /**
     * Walks child indexes from fromIndex toward toIndex, exclusive, and returns the first child
     * inside the padded viewport under the requested rule. With start 0, end 1000 and a child
     * spanning -50 to 150, a completely-visible search skips that child (remembering it if partial
     * children are accepted), while a plain search returns it.
     */
    public View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {


        //绝大多数情况下 fromIndex =0 toIndex = childView的数量

        /**
         * 创建一个OrientationHelper
         */
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        // The direction comes from the order of the two indexes, so one loop serves both forward
        // and backward scans.
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;

        for (int i = fromIndex; i != toIndex; i += next) {
            View child = layoutManager.getChildAt(i);//屏幕所能看到的 Item View
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            if (childStart >= end || childEnd <= start)//说明子View 是移出屏幕的
                continue;
            if (completelyVisible && (childStart < start || childEnd > end)) {
                /*如果 要求完全可见
                 childStart 小于 start 或者 childEnd 大于 end
                 说明 childView 遮挡
                */
                if (acceptPartiallyVisible && partiallyVisible == null) {
                    partiallyVisible = child;
                    continue;
                }
            } else {
                return child;//返回整个子View
            }
        }
        // Reached only when no child qualified: null, unless a partially visible child was
        // remembered.
        return partiallyVisible;
    }

}
