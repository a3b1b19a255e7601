/*
 * Builds the reliable opcode-15 request carrying two longs, ID and Index; instances are equal when
 * both values match.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class PostContentRequest extends BaseRequest {
	public static final int TYPE = 15;
	
	long id;
	long index;
	
	public PostContentRequest(long id, long index) {
		this.id = id;
		this.index = index;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", id);
			// id 5 and index 0 give {"ID":5,"Index":0}; a JSONException is logged and the partial
			// object is returned.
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
		if (o instanceof PostContentRequest) {
			PostContentRequest l = (PostContentRequest)o;
			// Only primitive fields are compared, so no exception handling is needed and a
			// different class simply yields false.
			if (l.id == this.id && l.index == this.index) {
				found = true;
			}
		}
		return found;
	}
}
