/*
 * Turns a file name into a File inside the parent directory of the file that
 * TempImageFile.createImageFile returns, calling mkdirs on that directory first.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;

import java.io.File;

/**
 * 拍照和裁剪写入的图片文件：放在 TempImageFile 所用的目录（外部存储的 Pictures，不可用时为缓存目录）。
 */
public class ImageDirectory {
    private final Context context;

    public ImageDirectory(Context context) {
        this.context = context;
    }

    public File getFile(String fileName) {
        File dir = TempImageFile.createImageFile(context).getParentFile();
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
