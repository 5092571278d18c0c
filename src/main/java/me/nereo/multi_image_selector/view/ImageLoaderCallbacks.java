/*
 * Queries external-storage images from MediaStore through a CursorLoader and turns the rows into
 * the photo grid's data. Loader id 0 loads every image, newest first by date added. Loader id 1
 * keeps only rows whose file path contains the "path" string from args. loadImages walks the
 * cursor to build Image objects and the activity's imagePaths, groups images into Folder entries
 * by parent directory on the first non-empty load, then passes the list and folders to the two
 * adapters and reapplies the shared selection.
 */
package me.nereo.multi_image_selector.view;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Folder;
import me.nereo.multi_image_selector.bean.Image;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PhotoListActivity activity;
    private final String[] projection;
    ImageLoaderCallbacks(PhotoListActivity activity){
        this.activity=activity;
        // Order matters: index 0 (path), 1 (name) and 2 (date added) are used by position in the
        // queries and in loadImages.
        projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.ImageColumns._ID};
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadImages(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 0 or 1 gives null. Id 1 needs a non-null args Bundle, or
        // args.getString throws.
        if (id == 0)
            return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[2] + " DESC");
        else if (id == 1)
            // the folder path is bound as an argument, not spliced into the SQL
            return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, projection[0] + " like ?", new String[]{"%" + args.getString("path") + "%"}, projection[2] + " DESC");
        return null;
    }

    public void loadImages(Loader<Cursor> loader, Cursor data){
        if(data != null){
            List<Image> temp = new ArrayList<>();
            // An empty or null cursor leaves grid, folders and foldersLoaded unchanged.
            if(data.getCount() > 0){
                data.moveToFirst();
                do{
                    String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                    data.getLong(data.getColumnIndexOrThrow(projection[2]));

                    Image image = new Image(path,name);
                    temp.add(image);

                    // imagePaths is cleared and refilled from temp on every row, so after the last
                    // row it holds every path in cursor order; three rows cost 1+2+3 = 6 adds.
                    if(activity.imagePaths.size() != 0){
                        activity.imagePaths.clear();
                    }

                    for(int i = 0; i < temp.size(); i++){
                        activity.imagePaths.add(i,temp.get(i).path);
                    }

                    // Folders are grouped only while foldersLoaded is false; it turns true after the
                    // first non-empty load, so reloads do not add them twice.
                    if(!activity.foldersLoaded)
                    {
                        File imageFile = new File(path);
                        // A path with no parent directory gives null here, and the next line would
                        // then throw.
                        File folderFile = imageFile.getParentFile();
                        Folder folderTemp = new Folder();
                        folderTemp.name=folderFile.getName();
                        folderTemp.path=folderFile.getAbsolutePath();
                        folderTemp.cover=image;
                        // Grouping relies entirely on Folder.equals. A row whose folder equals an
                        // existing entry is appended to that entry's images; otherwise a new entry
                        // starts with this image as its only image and its cover.
                        if(!activity.folders.contains(folderTemp))
                        {
                            List<Image> imageList = new ArrayList<>();
                            imageList.add(image);
                            folderTemp.images= imageList;

                            activity.folders.add(folderTemp);
                        }
                        else
                        {
                            Folder f = activity.folders.get(activity.folders.indexOf(folderTemp));
                            f.images.add(image);
                        }
                    }
                }while(data.moveToNext());
                // temp is in cursor order, so for both loader ids the grid shows the newest images
                // first.
                activity.imageAdapter.setData(temp);
                if(null!= PhotoListActivity.selectedImages && PhotoListActivity.selectedImages.size() > 0){
                    activity.imageAdapter.setDefaultSelected(PhotoListActivity.selectedImages);
                }
                activity.folderAdapter.setData(activity.folders);
                activity.foldersLoaded=true;
            }
        }
    }
}
