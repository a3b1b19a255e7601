package com.netease.eplay.device;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks that a link can be opened before the player is sent to it.
 */
public class UrlChecker {

    private static final int TIMEOUT_MS = 5000;

    /**
     * Tries the url; runs on a worker thread.
     *
     * @return 0 ok, 1 network unavailable, 2 invalid url, 3 connect failed (error status),
     *         4 connect/url error, 5 abnormal state
     */
    public static int check(String url, Context context) {
        try {
            if (!NetworkUtils.isNetworkConnected(context)) {
                return 1;
            }
            if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url) || !URLUtil.isValidUrl(url)) {
                return 2;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("HEAD");
            try {
                int code = connection.getResponseCode();
                return code >= 200 && code < 400 ? 0 : 3;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return 4;
        } catch (Exception e) {
            return 5;
        }
    }
}
