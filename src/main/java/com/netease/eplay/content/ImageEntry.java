package com.netease.eplay.content;

/**
 * An image of the device's album: its media key and file path.
 */
public class ImageEntry {
    public String key;
    public String path;

    public ImageEntry(String key, String path) {
        this.key = key;
        this.path = path;
    }
}
