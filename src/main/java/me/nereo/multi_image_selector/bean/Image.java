/*
 * Holds one picture's path, name and selected flag; selected starts false and changes only through
 * setSelected or the public field.
 */
package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

/**
 * 一张图片：路径、名称和是否已选中。可序列化，因为预览页通过 Intent 接收图片列表。
 */
public class Image implements Serializable {
    public String path;
    public String name;
    public boolean selected;

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
