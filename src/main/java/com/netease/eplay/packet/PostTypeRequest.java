/*
 * Builds the reliable opcode-47 request, which has no fields and always sends "{}"; any two
 * instances compare equal.
 */
package com.netease.eplay.packet;

import org.json.JSONObject;

public class PostTypeRequest extends BaseRequest {
	public static final int TYPE = 47;

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();		
		return json.toString();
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
		return (o instanceof PostTypeRequest);
	}
}
