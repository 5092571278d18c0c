/*
 * Turns on the owner's refresh spinner when run; PullToLoadView.refresh posts it to the view's
 * queue.
 */
package com.evnefen.widget;

class RefreshRunnable implements Runnable {

    final PullToLoadView owner;

    RefreshRunnable(PullToLoadView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        owner.swipeRefreshLayout.setRefreshing(true);
    }
}
