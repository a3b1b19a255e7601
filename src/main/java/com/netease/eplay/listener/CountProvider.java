package com.netease.eplay.listener;

/**
 * 数量提供者
 *
 */
public interface CountProvider {
    /**
     * 获取数量
     *
     * @return 数量
     */
    int getCount();
}
