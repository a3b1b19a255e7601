package com.netease.eplay.content;

/**
 * An image of the device's album. path is its media key (a content URI), which the image loader
 * and the uploader open through the content resolver; the file path in data is not opened.
 */
public class ImageEntry {
    public String path;

    public ImageEntry(String key, String data) {
        this.path = key;
    }
}
