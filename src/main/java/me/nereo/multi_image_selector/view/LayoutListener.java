/*
 * One-shot layout listener that sizes grid cells once the image grid has been measured. It records
 * the grid's width and height on the activity, fits as many columns as the image_size dimension
 * allows, and gives each cell an equal share of the width left after the gaps. It then removes
 * itself, so each registration runs once.
 */
package me.nereo.multi_image_selector.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import me.nereo.multi_image_selector.R;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoItemClickListener parent;

    LayoutListener(PhotoItemClickListener parent){
        this.parent=parent;
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        int w=parent.activity.imageGrid.getWidth();
        int h=parent.activity.imageGrid.getHeight();
        parent.activity.gridWidth=w;
        parent.activity.gridHeight=h;
        int columnCount=w / parent.activity.getResources().getDimensionPixelOffset(R.dimen.image_size);
        int space=parent.activity.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Example: width 1080, image_size 300 and space 6 give 3 columns and (1080 − 12) / 3 = 356
        // px per cell. A grid narrower than image_size gives 0 columns and leaves the item size
        // unchanged.
        if(columnCount!=0) {
            int imageSize = (w - space * (columnCount - 1)) / (columnCount);
            parent.activity.imageAdapter.setItemSize(imageSize);
        }
        // removeOnGlobalLayoutListener exists only from API 16; older releases use the earlier
        // method name for the same removal.
        if (Build.VERSION.SDK_INT >= 16) {
            parent.activity.imageGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            parent.activity.imageGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }
}
