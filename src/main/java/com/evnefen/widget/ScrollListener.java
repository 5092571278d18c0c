/*
 * Tracks scroll direction from changes in the first visible adapter position, and triggers
 * load-more as the list moves toward its end. The direction is stored on the owner and reset to
 * null on every scroll-state change, so the first onScrolled after a change only takes a baseline.
 * Load-more fires only when it is enabled, the direction is UP, a callback exists, and that
 * callback reports neither refreshing nor loading more, so repeated scroll events do not stack
 * calls.
 */
package com.evnefen.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollListener extends RecyclerView.OnScrollListener {

    final PullToLoadView owner;

    ScrollListener(PullToLoadView view) {
        this.owner = view;
    }

    /**
     *onScrollStateChanged 当状态改变滑动的时候。也包括手松开。SCROLL_STATE_IDLE;
     * SCROLL_STATE_DRAGGING手指触屏
     * SCROLL_STATE_SETTLING 手动触发的滑动动作
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Forces the next onScrolled to rebase lastFirstVisible instead of comparing against a
        // stale position.
        owner.scrollDirection = null;
    }

    /**
     * 正在滑动的时候 dx dy 内容改变是移动的距离
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (owner.scrollDirection == null) {
            owner.scrollDirection = ScrollDirection.SAME;
            owner.lastFirstVisible = owner.layoutHelper.findFirstVisiblePosition();
        } else {
            int newFirstVisible = owner.layoutHelper.findFirstVisiblePosition();
            // A larger first position means the content moved toward the end, which this code
            // calls UP.
            if (newFirstVisible > owner.lastFirstVisible) {
                owner.scrollDirection = ScrollDirection.UP;
            } else if (newFirstVisible < owner.lastFirstVisible) {
                owner.scrollDirection = ScrollDirection.DOWN;
            } else {
                owner.scrollDirection = ScrollDirection.SAME;
            }
            owner.lastFirstVisible = newFirstVisible;
        }
        if (!owner.loadMoreEnabled) { //加载更多的标识  是否支持加载更多
            return;
        }
        //scrollDirection UP DOWN SAME
        if (owner.scrollDirection == ScrollDirection.UP) {
            if (owner.pullCallback != null && (!owner.pullCallback.isRefreshing()) //加载的时候。刷新暂未执行
                    && (!owner.pullCallback.isLoadingMore())) {

                int itemCount = owner.layoutHelper.getItemCount();
                int first = owner.layoutHelper.findFirstVisiblePosition();
                int last = owner.layoutHelper.findLastVisiblePosition();

                // For first 20 and last 28 this gives 7; with 30 items and offset 5, 7 + 20 = 27
                // reaches 24, so loadMore runs.
                int visibleItemCount = Math.abs(last - first) - 1;

                if ((visibleItemCount + first) >= (itemCount - 1 - owner.loadMoreOffset)) {
                    if (owner.pullCallback != null) {
                        // The bar is shown before loadMore is called; finishLoading hides it
                        // again.
                        owner.loadMoreProgress.setVisibility(View.VISIBLE);
                        owner.pullCallback.loadMore();
                    }
                }
            }
        }
    }
}
