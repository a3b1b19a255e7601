package com.netease.eplay.draw;

import java.util.ArrayList;

/**
 * The drawing work waiting to run.
 */
public class DrawTaskPool {

    private static final ArrayList tasks = new ArrayList();

    /**
     * Drops every waiting task.
     */
    public static void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }
}
