package com.netease.eplay.listener;

/**
 * 消息类型提供者
 *
 */
public interface OpcodeProvider {
    /**
     * 获取消息类型（操作码）
     *
     * @return 操作码
     */
    int getOpcode();
}
