/*
 * Animation state lives in package-private fields: a mode number, a background alpha, a Transform
 * that pairs a scale with a float rectangle, and a listener that is told a mode when a transform
 * completes.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带过渡动画状态的 ImageView：AnimationListener 和 AnimationUpdateListener 写入这里的状态、变换和背景透明度。
 */
public class SmoothImageView extends ImageView {
    int state = 0; // 1：正在放大进入，结束后回到 0
    int bgAlpha = 0;
    Transform transform = new Transform();
    /**
     * Null until code in this package assigns it.
     */
    TransformListener transformListener;

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface TransformListener {
        void onTransformComplete(int mode);
    }

    static class Transform {
        /**
         * The scale and the rectangle start at zero until an animation writes them.
         */
        float scale;
        LocationSizeF rect = new LocationSizeF();
    }

    static class LocationSizeF {
        float left;
        float top;
        float width;
        float height;
    }
}
