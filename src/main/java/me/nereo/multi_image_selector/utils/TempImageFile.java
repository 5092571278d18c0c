/*
 * Builds a timestamped JPEG path for a new image. The path is in the public Pictures folder when
 * external storage is mounted, and in the app's cache directory otherwise. It only returns a File
 * object; nothing is written to disk here.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用于制造临时文件
 */
public class TempImageFile {

    /**
     * 创建一个单位的图片文件，并且返回这个文件
     * 将优先使用外部空间，不可能获取时将使用内部空间
     */
    public static File createImageFile(Context context) {
        File dir;
        File imageFile;

        // 尝试获取外部储存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 通过外部存储至{user}/Pictures文件夹中
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The name has one-second resolution, so two calls within the same second yield the
            // same path, for example multi_image_ followed by the date, an underscore and the
            // time, then .jpg.
            String imageFileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            imageFile = new File(dir, imageFileName + ".jpg");
        } else {
            // The cache directory is used when external storage is not mounted.
            dir = context.getCacheDir();
            String imageFileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            imageFile = new File(dir, imageFileName + ".jpg");
        }
        return imageFile;
    }

}
