/*
 * Keeps the shared selectedImages list in step with check toggles in PhotoListActivity's grid. A
 * selected image adds its path and a cleared one removes it. The count label and finish button are
 * shown only while the list is non-empty.
 */
package me.nereo.multi_image_selector.view;

import android.view.View;

import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.bean.Image;

class ImageCheckListener implements ImageGridAdapter.ImageCheckCallback {
    final PhotoListActivity activity;

    ImageCheckListener(PhotoListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onImageSelected(Image image) {
        if (image.selected) {
            PhotoListActivity.selectedImages.add(image.path);
        } else {
            PhotoListActivity.selectedImages.remove(image.path);
            image.setSelected(false);
        }
        if (PhotoListActivity.selectedImages.size() != 0) {
            activity.countText.setVisibility(View.VISIBLE);
            activity.finishButton.setVisibility(View.VISIBLE);
            // The label reads selections over remaining capacity. For example, with maxSize 9 and
            // imageCount 2, three selections show 3/7.
            activity.countText.setText(PhotoListActivity.selectedImages.size() + "/" + (PhotoListActivity.maxSize - activity.imageCount));
        } else {
            activity.countText.setVisibility(View.GONE);
            activity.finishButton.setVisibility(View.GONE);
        }
    }
}
