/*
 * Show and dismiss hooks that the popups here implement, all with empty bodies.
 */
package com.lanrator.teacherstudio.view.expandtabview;

public interface PopupCallback {
    void onShow();
    void onDismiss();
}
