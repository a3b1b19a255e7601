/*
 * Groups a page's offset, its raw items list and a nextToken string, all stored exactly as passed
 * in.
 */
package com.netease.eplay.content;

import java.util.ArrayList;

public class Page {
    public long offset;
    public ArrayList items;
    public String nextToken;

    public Page(long off, ArrayList arr, String tk) {
        offset = off;
        items = arr;
        nextToken = tk;
    }
}
