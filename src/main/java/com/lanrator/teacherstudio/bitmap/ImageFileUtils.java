package com.lanrator.teacherstudio.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class ImageFileUtils {

    /**
     * Saves the bitmap as a JPEG in dir; null when it can't be written.
     */
    public static File saveBitmap(File dir, String fileName, Bitmap bitmap) {
        File file = new File(dir, fileName);
        // try-with-resources closes the stream on both paths; an existing file of that name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
