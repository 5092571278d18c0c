/*
 * The matrix and the scaling center are package-private fields, so code in this package reads and
 * changes them directly; the constructor only passes through to ImageView.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 手势缩放的 ImageView：GestureListener 和 ScaleGestureListener 以 centerX/centerY 为中心缩放这里的 matrix。
 */
public class GestureImageView extends ImageView {
    Matrix matrix = new Matrix();
    float centerX;
    float centerY;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
