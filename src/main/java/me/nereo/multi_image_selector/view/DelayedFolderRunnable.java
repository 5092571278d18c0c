/*
 * Applies a folder choice from the folder list after PhotoItemClickListener's delay. Position 0
 * restarts the activity's media loader, whose callbacks then refill the grid. Any other position
 * reads that Folder from the list adapter, shows its images, clears their selected flags, rebuilds
 * imagePaths from them and reapplies the shared selection. Either way the grid scrolls back to its
 * first cell.
 */
package me.nereo.multi_image_selector.view;

import android.widget.AdapterView;
import me.nereo.multi_image_selector.bean.Folder;

class DelayedFolderRunnable implements Runnable {
    final PhotoItemClickListener parent;
    final int position;
    final AdapterView parentView;

    DelayedFolderRunnable(PhotoItemClickListener parent,int position,AdapterView parentView){
        this.parent=parent;
        this.position=position;
        this.parentView=parentView;
    }

    @Override
    public void run() {
        if (position == 0) {
            parent.activity.getSupportLoaderManager().restartLoader(PhotoListActivity.LOADER_ID, null, parent.activity.loaderCallbacks);
        } else {
            Folder folder = (Folder) parentView.getAdapter().getItem(position);
            if (null != folder) {
                parent.activity.imageAdapter.notifyDataSetChanged();
                parent.activity.imageAdapter.setData(folder.images);
                // Every image of the folder starts unselected here, before the shared selection is
                // reapplied below.
                for (int i = 0; i < folder.images.size(); i++) {
                    folder.images.get(i).setSelected(false);
                }
                if (parent.activity.imagePaths.size() != 0) {
                    parent.activity.imagePaths.clear();
                }
                // Afterwards imagePaths holds the folder's paths in grid order, so index i matches
                // image i.
                for (int i = 0; i < folder.images.size(); i++) {
                    parent.activity.imagePaths.add(i, folder.images.get(i).path);
                }
                if (null != PhotoListActivity.selectedImages && PhotoListActivity.selectedImages.size() > 0) {
                    parent.activity.imageAdapter.setDefaultSelected(PhotoListActivity.selectedImages);
                }
            }

            // Every folder other than the all-images entry hides the camera cell.
            parent.activity.imageAdapter.setShowCamera(false);
        }
        parent.activity.imageGrid.smoothScrollToPosition(0);
    }
}
