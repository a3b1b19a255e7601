package com.netease.eplay.listener;

/**
 * 文本内容获取接口
 *
 */
public interface TextProvider {

    /**
     * 获取文本的值
     *
     * @return {@link String}
     */
    String getValue();
}
