/*
 * Builds the unreliable opcode-25 request carrying the uid under ToUID, equal by uid alone.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class FriendIgnoreRequest extends BaseRequest {
	public static final int TYPE = 25;
	
	/*
	 * whose friend request is ignored
	 */
	int uid;
	public FriendIgnoreRequest(int uid) {
		this.uid = uid;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// The payload is identical in shape to opcodes 23, 26 and 27; only the opcode and the
			// reliability flag differ.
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
		return false;
	}
	
	@Override
	public boolean equals(Object o) {
		return (o instanceof FriendIgnoreRequest) && ((FriendIgnoreRequest)o).uid == uid;
	}
}
