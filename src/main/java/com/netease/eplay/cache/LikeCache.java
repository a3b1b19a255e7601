package com.netease.eplay.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;

/**
 * Remembers which posts and replies the logged-in account liked, kept in the app's preferences per
 * server/game (cacheKey) and account, so a like shows after a restart.
 */
public class LikeCache {

    private static final String PREFS_PREFIX = "eplay_like_";
    private static LikeCache instance;

    private SharedPreferences prefs;
    private String accountId;
    private HashSet liked = new HashSet();

    public static synchronized LikeCache getInstance() {
        if (instance == null) {
            instance = new LikeCache();
        }
        return instance;
    }

    /**
     * Loads the likes of the account; called at each login.
     */
    public synchronized void init(Context context, String cacheKey, String accountId) {
        this.prefs = context.getSharedPreferences(PREFS_PREFIX + cacheKey, Context.MODE_PRIVATE);
        this.accountId = accountId;
        liked.clear();
        String stored = prefs.getString(accountId, "");
        if (!TextUtils.isEmpty(stored)) {
            String[] ids = stored.split(",");
            for (int i = 0; i < ids.length; i++) {
                liked.add(Long.valueOf(ids[i]));
            }
        }
    }

    /**
     * Forgets the loaded likes (the stored ones stay).
     */
    public synchronized void release() {
        liked.clear();
        prefs = null;
        accountId = null;
    }

    /**
     * Records a like of the post or reply with the given id.
     */
    public synchronized void addLiked(long id) {
        if (liked.add(Long.valueOf(id)) && prefs != null) {
            prefs.edit().putString(accountId, TextUtils.join(",", liked)).apply();
        }
    }

    public synchronized boolean isLiked(long id) {
        return liked.contains(Long.valueOf(id));
    }
}
