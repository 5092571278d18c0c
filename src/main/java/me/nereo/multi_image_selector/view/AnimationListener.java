/*
 * Reacts to the end of a SmoothImageView transform animation. For mode 1 it puts the view's state
 * back to 0, then passes the mode to the view's transformListener when one is set. Start, cancel
 * and repeat do nothing.
 */
package me.nereo.multi_image_selector.view;

import android.animation.Animator;

/**
 * End-of-transform handler; mode tells which direction ran.
 */
class AnimationListener implements Animator.AnimatorListener {
    final SmoothImageView view;
    final int mode;
    AnimationListener(SmoothImageView view,int mode){
        this.view=view;
        this.mode=mode;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only mode 1 returns the view to state 0 on completion.
        if(mode==1)
        {
            view.state=0;
        }
        // An Animator also calls onAnimationEnd after a cancel, so a cancelled transform still
        // reaches the listener here.
        if(view.transformListener!=null){
            view.transformListener.onTransformComplete(mode);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
