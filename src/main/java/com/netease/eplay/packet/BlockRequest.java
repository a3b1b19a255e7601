/*
 * Builds the unreliable opcode-26 payload naming one user under ToUID; two instances are equal
 * when they carry the same uid.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 26. Sent as unreliable, unlike FriendDeleteRequest.
 */
public class BlockRequest extends BaseRequest {
	public static final int TYPE = 26;
	/*
	 * to block uid
	 */
	int uid;
	public BlockRequest(int uid) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		// A JSONException is only logged, so the object built so far is still serialized; uid 42
		// gives {"ToUID":42}.
		JSONObject json = new JSONObject();
		try {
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
		return (o instanceof BlockRequest) && ((BlockRequest)o).uid == uid;
	}
}
