package com.netease.eplay.cache;

    /**PostState保存了一个帖子的多种属性
     * 1 likeCount
     * 2 replyCount
     * 3 pinned
     * 4 liked
     * 5 dirty
     * */
public class PostState {
    /**
     * PostStateCache sets these fields directly, and cachePost clears dirty on every store.
     */
    public boolean dirty;
    public int likeCount;
    public int replyCount;
    public boolean liked;
    public boolean pinned;
}
