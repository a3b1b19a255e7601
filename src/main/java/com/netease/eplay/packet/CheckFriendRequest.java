/*
 * Builds the reliable opcode-30 request carrying one uid under CheckUID, with equality decided by
 * uid alone.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class CheckFriendRequest extends BaseRequest {
	public static final int TYPE = 30;
	
	int uid;
	public CheckFriendRequest(int uid) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {							
			// uid 7 serializes as {"CheckUID":7}; a JSONException is logged and the object built
			// so far is still returned.
			json.put("CheckUID", uid);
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
		return (o instanceof CheckFriendRequest) && ((CheckFriendRequest)o).uid == uid;
	}
}
