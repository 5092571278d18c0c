package me.nereo.multi_image_selector.b;

import android.content.Context;

import java.io.File;

import me.nereo.multi_image_selector.utils.TempImageFile;

/**
 * 拍照和裁剪写入的图片文件：放在 TempImageFile 所用的目录（外部存储的 Pictures，不可用时为缓存目录）。
 * 应用以这个名字调用它。
 */
public class d {
    private final Context context;

    public d(Context context) {
        this.context = context;
    }

    public File a(String fileName) {
        File dir = TempImageFile.createImageFile(context).getParentFile();
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
