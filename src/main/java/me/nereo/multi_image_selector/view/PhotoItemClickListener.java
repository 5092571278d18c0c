/*
 * Handles a tap in the folder list. It switches back to the image grid, sets the activity state to
 * 0, marks the chosen folder, and registers a LayoutListener to resize cells. It then posts a
 * DelayedFolderRunnable 100 ms later to load that folder's images.
 */
package me.nereo.multi_image_selector.view;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoListActivity activity;

    PhotoItemClickListener(PhotoListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int pos, long id) {
        activity.folderList.setVisibility(View.GONE);
        activity.imageGrid.setVisibility(View.VISIBLE);

        activity.state=0;
        activity.imageGrid.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        activity.folderAdapter.setSelectIndex(pos);
        // new Handler() binds to the calling thread's looper, which is the UI thread running this
        // click.
        new Handler().postDelayed(new DelayedFolderRunnable(this, pos, parent), 100);
        activity.bindSelectionListener();
    }
}
