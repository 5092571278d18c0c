/*
 * Closes the tab popup, unchecking the current tab, when the container around an option view is
 * tapped.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;

/**
 * Description: 关闭下拉框的点击事件
 */
class DismissClickListener implements View.OnClickListener {

    final ExpandTabView tabView;

    DismissClickListener(ExpandTabView tabView) {
        super();
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view) {
        tabView.dismissPopup();
    }
}
