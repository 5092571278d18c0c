package com.lanrator.teacherstudio.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the ExpandView as its expand animation starts (the caller hides it beforehand).
 */
class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandView view;

    ExpandAnimationListener(ExpandView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Becomes visible only once the animation runs, so the view first appears at the
        // animation's first frame.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
