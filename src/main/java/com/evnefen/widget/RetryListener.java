/*
 * Click handler for the refresh button: it switches the owner to the loading view, then asks the
 * callback to retry. pullCallback is expected to be set by then.
 */
package com.evnefen.widget;

import android.view.View;

class RetryListener implements View.OnClickListener {

    final PullToLoadView owner;

    RetryListener(PullToLoadView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.showLoading();
        owner.pullCallback.onRetry();
    }
}
