/*
 * Click handler for every tab toggle: it unchecks the previous tab, makes the clicked one current,
 * lets the tab view open, close or switch the popup, and reports the tab when it is left checked.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Description: 显示下拉框的点击事件
 */
class ToggleClickListener implements View.OnClickListener{

    final ExpandTabView tabView;

    ToggleClickListener(ExpandTabView tabView) {
        super();
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view) {
        ToggleButton textView = (ToggleButton) view;

        if (tabView.currentToggle != null && tabView.currentToggle != textView) {
            tabView.currentToggle.setChecked(false);
        }
        tabView.currentToggle = textView;
        tabView.currentIndex = (Integer) tabView.currentToggle.getTag();
        tabView.togglePopup();
        // A ToggleButton flips its checked state before this listener runs, so isChecked here is
        // the new state.
        if (tabView.listener != null && textView.isChecked()) {
            tabView.listener.onTabSelected(tabView.currentIndex);
        }
    }
}
