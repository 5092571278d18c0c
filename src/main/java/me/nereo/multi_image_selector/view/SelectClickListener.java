/*
 * Toggles selection of the image shown at the activity's current position. Selecting adds its path
 * to the shared selectedImages list while the list is below maxSize; at the limit the toggle is
 * unchecked and nothing is added. Deselecting clears the flag and removes the path from both
 * selectedImages and resultImages. Both branches show the count label and finish button only while
 * something is selected.
 */
package me.nereo.multi_image_selector.view;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;

    SelectClickListener(ImageDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.images.get(activity.position).selected) {
            // With maxSize 9, a further selection is refused once 9 paths are held.
            if (PhotoListActivity.selectedImages.size() < PhotoListActivity.maxSize) {
                activity.images.get(activity.position).setSelected(true);
                PhotoListActivity.selectedImages.add(activity.images.get(activity.position).path);
                if (PhotoListActivity.selectedImages.size() > 0) {
                    activity.pageText.setVisibility(View.VISIBLE);
                    activity.finishButton.setVisibility(View.VISIBLE);
                    // Example: maxSize 9, imageCount 2 and three selections show 3/7.
                    activity.pageText.setText(PhotoListActivity.selectedImages.size() + "/" + (PhotoListActivity.maxSize - activity.imageCount));
                } else {
                    activity.pageText.setVisibility(View.GONE);
                    activity.finishButton.setVisibility(View.GONE);
                }
            } else {
                activity.toggleButton.setChecked(false);
            }
        }else {
            activity.images.get(activity.position).setSelected(false);
            PhotoListActivity.selectedImages.remove(activity.images.get(activity.position).path);
            PhotoListActivity.resultImages.remove(activity.images.get(activity.position).path);
            if(PhotoListActivity.selectedImages.size()>0){
                activity.finishButton.setVisibility(View.VISIBLE);
                activity.pageText.setVisibility(View.VISIBLE);
                // This label divides by maxSize alone: two selections with maxSize 9 show 2/9.
                activity.pageText.setText(PhotoListActivity.selectedImages.size() + "/" + PhotoListActivity.maxSize);
            }else{
                activity.finishButton.setVisibility(View.GONE);
                activity.pageText.setVisibility(View.GONE);
            }
        }
    }
}
