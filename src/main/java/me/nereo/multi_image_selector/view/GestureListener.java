/*
 * Gesture callbacks for GestureImageView. onDown returns true so the detector keeps getting the
 * rest of the gesture. Scrolls are consumed without moving anything, and a double tap reapplies
 * the view's matrix.
 */
package me.nereo.multi_image_selector.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureImageView view;

    GestureListener(GestureImageView view){
        super();
        this.view=view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Scaling by 1.0 on both axes leaves the matrix as it was, so a double tap changes no
        // zoom.
        view.matrix.postScale(1.0f, 1.0F, view.centerX, view.centerY);
        view.setImageMatrix(view.matrix);
        return true;
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY)
    {
        return true;
    }
}
