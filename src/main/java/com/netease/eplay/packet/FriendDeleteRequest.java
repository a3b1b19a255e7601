/*
 * Builds the reliable opcode-27 request carrying the uid under ToUID; two instances with the same
 * uid are equal.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 27. Sent as reliable, unlike BlockRequest and FriendIgnoreRequest.
 */
public class FriendDeleteRequest extends BaseRequest {
	public static final int TYPE = 27;
	
	/*
	 * the friend to delete
	 */
	int uid;
	public FriendDeleteRequest(int uid) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// uid 42 gives {"ToUID":42}; a JSONException is logged rather than thrown, so the
			// caller always gets a string.
			json.put("ToUID", uid);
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
		return (o instanceof FriendDeleteRequest) && ((FriendDeleteRequest)o).uid == uid;
	}
}
