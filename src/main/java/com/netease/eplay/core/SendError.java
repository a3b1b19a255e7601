/*
 * The reasons passed to OnMessageSendFailed when a request fails.
 */
package com.netease.eplay.core;

public enum SendError {
	NETWORK_UNAVAILABLE, CONNECT_FAILED, LOGIN_FAILED, EPlay_UNAVAILABLE, WRONG_THREAD, MESSAGE_EMPTY, SEND_FAILED, TIMEOUT;
}
