package com.netease.eplay.listener;

/**
 * 结果回调
 *
 */
public interface StringArrayCallback {
    /**
     * 处理结果
     *
     * @param result 结果数组
     */
    void onResult(String[] result);
}
