package com.netease.eplay.cache;

    /**PostState保存了一个帖子的多种属性
     * 1 replyCount
     * 2 likeCount
     * 3 hidden
     * 4 liked
     * 5 dirty
     * */
public class PostState {
    /**
     * PostStateCache sets these fields directly, and cachePost clears dirty on every store.
     */
    public boolean dirty;
    public int replyCount;
    public int likeCount;
    public boolean liked;
    public boolean hidden;
}
