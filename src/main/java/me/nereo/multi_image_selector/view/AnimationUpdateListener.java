/*
 * Copies each frame's animated values from the ValueAnimator into the SmoothImageView: scale,
 * left, top, width and height go into its transform and alpha goes into bgAlpha. It then
 * invalidates both the view and the window's decor view so the frame is redrawn.
 */
package me.nereo.multi_image_selector.view;

import android.animation.ValueAnimator;
import android.app.Activity;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SmoothImageView view;

    AnimationUpdateListener(SmoothImageView view){
        this.view=view;
    }

    @Override
    public synchronized void onAnimationUpdate(ValueAnimator animation) {
        // The casts need the animator to carry values under exactly these names, with Float for
        // the geometry and Integer for alpha.
        view.transform.scale = (Float)(animation.getAnimatedValue("scale"));
        view.transform.rect.left = (Float)(animation.getAnimatedValue("left"));
        view.transform.rect.top = (Float)(animation.getAnimatedValue("top"));
        view.transform.rect.width = (Float)(animation.getAnimatedValue("width"));
        view.transform.rect.height = (Float)(animation.getAnimatedValue("height"));
        view.bgAlpha = (Integer)(animation.getAnimatedValue("alpha"));

        // The cast on the next line needs the view's context to be an Activity.
        view.invalidate();
        ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
    }
}
