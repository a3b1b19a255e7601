/*
 * Builds the reliable opcode-98 request, which carries an empty "{}" payload; every instance
 * equals every other.
 */
package com.netease.eplay.packet;

import org.json.JSONObject;

public class RestoreDataRequest extends BaseRequest {
	public static final int TYPE = 98;
	@Override
	public String getValue() {
		return new JSONObject().toString();
	}

	@Override
	public int getOpcode() {
		return TYPE;
	}

	@Override
	public boolean isReliable() {
		return true;
	}
	
	@Override
	public boolean equals(Object o) {
		return (o instanceof RestoreDataRequest);
	}
}
