/*
 * Builds the reliable opcode-21 request carrying one uid under ToUID, with equality decided by uid
 * alone.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 21. Asks uid to become a friend (friend add), sent as ToUID; RecvFriendAdd answers it.
 */
public class FriendAddRequest extends BaseRequest {
	public static final int TYPE = 21;
	
	int uid;
	public FriendAddRequest(int uid) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// A JSONException is only logged, and whatever the object holds is still serialized
			// and returned.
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
		return (o instanceof FriendAddRequest) && ((FriendAddRequest)o).uid == uid;
	}
}
