/*
 * Builds the reliable opcode-13 request carrying two ints, Type and Index; instances are equal
 * when both values match.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class TypeIndexRequest extends BaseRequest {
	public static final int TYPE = 13;
	
	/**
	 * A payload value sent under the key Type, separate from the opcode constant TYPE (13).
	 */
	int type;
	int index;
	
	public TypeIndexRequest(int type, int index) {
		this.type = type;
		this.index = index;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("Type", type);
			// type 2 and index 0 give {"Type":2,"Index":0}; a JSONException is logged and the
			// partial object is still returned.
			json.put("Index", index);
		} catch (JSONException e) {
			Logger.logError(e);
		}
		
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
		boolean found = false;
		if (o instanceof TypeIndexRequest) {
			TypeIndexRequest t = (TypeIndexRequest)o;
			if (t.type == this.type && t.index == this.index) {
				found = true;
			}
		}
		return found;
	}

}
