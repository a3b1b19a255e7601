/*
 * Builds the reliable opcode-23 request carrying one uid under ToUID, equal by uid.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 23. Accepts the friend request of uid, sent as ToUID; RecvFriendAccept answers it.
 */
public class FriendAcceptRequest extends BaseRequest {
	public static final int TYPE = 23;
	
	int uid;
	public FriendAcceptRequest(int uid) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// uid 42 gives {"ToUID":42}; opcodes 21, 25, 26 and 27 use the same shape, so only the
			// opcode distinguishes them.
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
		return (o instanceof FriendAcceptRequest) && ((FriendAcceptRequest)o).uid == uid;
	}
}
