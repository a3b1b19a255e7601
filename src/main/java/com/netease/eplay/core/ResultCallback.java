package com.netease.eplay.core;

/**
 * Every reply is a JSON envelope string, except the plain "Fatal exception" fallback.
 */
public interface ResultCallback {
    /**
     * Callback to pass the result in format of json string
     * 
     * @param jsonData string data formatted as json
     * 
     */
    public void onResult(String jsonData);
}
