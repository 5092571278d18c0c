/*
 * A folder bean whose equality and hash use only its path, so two folders with the same path match
 * whatever their name, cover or images.
 */
package me.nereo.multi_image_selector.bean;

import java.util.List;

/**
 * 一个图片文件夹。按路径判断相等，加载时据此把图片归入文件夹。
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        return o instanceof Folder && path.equals(((Folder) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
