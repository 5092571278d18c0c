package me.nereo.multi_image_selector.view;

import android.animation.Animator;

/**
 * End-of-transform handler; position tells which direction ran.
 */
class AnimationListener implements Animator.AnimatorListener {
    final SmoothImageView view;
    final int position;
    AnimationListener(SmoothImageView view,int position){
        this.view=view;
        this.position=position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only position 1 returns the view to state 0 on completion.
        if(position==1)
        {
            view.state=0;
        }
        // The listener is told of the finish for either direction.
        if(view.transformListener!=null){
            view.transformListener.onTransformComplete(position);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
