package com.lanrator.teacherstudio.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the ExpandView from the layout once its collapse animation has ended.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
    final ExpandView view;

    CollapseAnimationListener(ExpandView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the space the view took is released.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
