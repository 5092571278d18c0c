/*
 * Picks a folder for the app's files from a directory name, and can make subfolders inside it.
 * External app-specific storage is used when it is mounted. Otherwise the folder falls back to the
 * app's private internal directory. The constructor resolves the folder once, and the getters then
 * reuse it.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Description： 用于获取在手机储存中的本应用文件夹位置
 */
public class AppDirectory {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 目录
     */
    private File directory;

    /**
     * 通过目录名称获取本应用目录
     */
    public AppDirectory(Context context, String directoryName) {

        // The context must be stored first, because initDirectory reads it for both storage
        // lookups.
        this.context = context;
        initDirectory(directoryName);
    }

    /**
     * 根据目录名称进行文件夹的初始化
     */
    private void initDirectory(String directoryName) {
        // 判断外部路径是否可用
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When external storage is not mounted, Context.getDir is used instead, which creates
            // the private folder if it is missing.
            directory = context.getDir(directoryName, Context.MODE_PRIVATE);
            return;
        }

        // 获取外部存储路径
        directory = context.getExternalFilesDir(directoryName);

        // 上面的获取存在未通过检查 SdCard 被移除的情况
        if(directory == null) {
            // 进行内部储存路径获取，用于弥补
            directory = context.getDir(directoryName, Context.MODE_PRIVATE);
        }else {
            // 检查路径是否存在
            if (!directory.exists() || !directory.isDirectory()) {
                // 创建对应文件夹
                directory.mkdir();
            }
        }

    }

    /**
     * 获取对应的文件夹
     */
    public File getDirectory() {
        return directory;
    }

    /**
     * 目录下的一个子目录
     */
    public File getSubDirectory(String subDirectoryName) {
        // The subfolder is resolved under the directory chosen at construction. mkdir creates only
        // the last path element, and its boolean result is not checked, so the returned File may
        // still not exist.
        File subFile = new File(directory, subDirectoryName);

        if(!subFile.exists() || !subFile.isDirectory()) {
            subFile.mkdir();

        }

        return subFile;
    }
}
