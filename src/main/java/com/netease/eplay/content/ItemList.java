/*
 * Pairs a raw list of items with a title string, both stored as passed in.
 */
package com.netease.eplay.content;

import java.util.ArrayList;

public class ItemList {
    public ArrayList items;
    public String title;

    public ItemList(ArrayList arr, String tit) {
        items = arr;
        title = tit;
    }
}
