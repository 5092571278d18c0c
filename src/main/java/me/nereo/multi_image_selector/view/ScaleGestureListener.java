/*
 * Pinch handler for GestureImageView. It multiplies the view's matrix by each step's scale factor
 * about centerX and centerY, then reapplies the matrix; the scale is not clamped here.
 */
package me.nereo.multi_image_selector.view;

import android.view.ScaleGestureDetector;

class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final GestureImageView view;

    ScaleGestureListener(GestureImageView view){
        super();
        this.view=view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Factors multiply across events: 1.1 then 1.1 gives about 1.21 overall.
        view.matrix.postScale(scaleFactor, scaleFactor, view.centerX, view.centerY);
        view.setImageMatrix(view.matrix);
        return true;
    }
}
