/*
 * Abstract base for outgoing request packets: each subclass supplies its opcode, JSON payload and
 * reliability flag through the overridden provider methods, while this class only stores the
 * sequence number and timestamp a caller sets, and judges staleness against the TimeUtils clock.
 */
package com.netease.eplay.packet;

import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.listener.OpcodeProvider;
import com.netease.eplay.listener.TextProvider;

public abstract class BaseRequest implements TextProvider, OpcodeProvider {
	private static final int MAX_SKEW_MS = 10000;
	private static final int MAX_AGE_MS = 10000;
	
	/**
	 * Stays -1 until a caller assigns one through setSequence.
	 */
	private int sequence = -1;
	private long timestamp = 0;
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public abstract boolean isReliable();
	
	public int getSequence() {
		return sequence;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Effectively returns true when the age is negative (timestamp ahead of the clock) or above
	 * MAX_SKEW_MS; for example, timestamp 1000 read at clock 12000 gives age 11000, which is
	 * expired, while clock 5000 gives 4000, which is not.
	 */
	public boolean isExpired() {
		long age = TimeUtils.currentTimeMillis() - timestamp;
		if (age > MAX_AGE_MS * 2 || age < 0 || age > MAX_SKEW_MS) {
			return true;
		}
		
		return false;
	}
}
