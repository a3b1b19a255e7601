package com.netease.eplay.listener;

/**
 * An error with a numeric code and a message that can be shown to the player.
 */
public abstract class ErrorInfo {

    /**
     * The error's code.
     */
    public abstract int getCode();

    /**
     * The error's message.
     */
    public abstract String getMessage();
}
