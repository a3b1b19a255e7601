package com.netease.eplay.packet;

/**
 * A request of the resource (image) connection, sent and awaited on the calling thread. Its frame
 * carries a JSON header ({@link #getContent()}) and a binary body ({@link #getData()}).
 */
public abstract class SyncRequest {
	private static final long TIMEOUT_MS = 10000L;

	/**
	 * The JSON header. Its "id" starts with the kind digit of the reply (0 upload, 1 original,
	 * 2 thumbnail) and a separator.
	 */
	public abstract String getContent();

	/**
	 * The binary body; empty, never null, when there is none.
	 */
	public byte[] getData() {
		return new byte[0];
	}

	/**
	 * How long to wait for the reply, in milliseconds.
	 */
	public long getTimeout() {
		return TIMEOUT_MS;
	}
}
