/*
 * Describes one image folder by name, path and image count, and orders folders so that larger
 * counts come first.
 */
package com.netease.eplay.content;

public class ImageFolder implements Comparable {
    public static final String ALL_IMAGES_LABEL = "全部图片";

    // 图片文件数
    public int count;
    // 文件夹名字
    public String name;
    public String path;

    public ImageFolder(String n, int c, String p) {
        name = n;
        count = c;
        path = p;
    }

    public int compareByCountAndName(ImageFolder other) {
        int r = -1;
        // When this.count is larger the result stays -1. On equal counts, equal names give 0, the
        // ALL_IMAGES_LABEL folder sorts ahead, and other names fall back to String order; counts 5
        // and 3 give -1.
        if ((this.count <= other.count)) {
            if (this.count < other.count) {
                r = 1;
            } else if (this.name.equals(other.name)) {
                r = 0;
            } else if (this.name.equals(ALL_IMAGES_LABEL)) {
                r = -1;
            } else if (other.name.equals(ALL_IMAGES_LABEL)) {
                r = 1;
            } else {
                r = this.name.compareTo(other.name);
            }
        }
        return r;
    }

    public int compareTo(Object other) {
        return compareByCountAndName((ImageFolder)other);
    }
}
