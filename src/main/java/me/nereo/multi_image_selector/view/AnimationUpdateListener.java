package me.nereo.multi_image_selector.view;

import android.animation.ValueAnimator;
import android.app.Activity;

/**
 * Copies each animated property into the view's transform and background alpha on every frame.
 */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SmoothImageView view;

    AnimationUpdateListener(SmoothImageView view){
        this.view=view;
    }

    @Override
    public synchronized void onAnimationUpdate(ValueAnimator arg0) {
        // The animator must hold float values named scale, left, top, width and height and an int
        // alpha, or these casts fail.
        view.transform.scale = (Float)(arg0.getAnimatedValue("scale"));
        view.transform.rect.left = (Float)(arg0.getAnimatedValue("left"));
        view.transform.rect.top = (Float)(arg0.getAnimatedValue("top"));
        view.transform.rect.width = (Float)(arg0.getAnimatedValue("width"));
        view.transform.rect.height = (Float)(arg0.getAnimatedValue("height"));
        view.bgAlpha = (Integer)(arg0.getAnimatedValue("alpha"));

        view.invalidate();
        ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
    }
}
