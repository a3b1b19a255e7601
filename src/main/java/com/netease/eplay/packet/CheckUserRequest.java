/*
 * Builds the reliable opcode-18 request carrying one uid under CheckUID, equal by uid alone.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class CheckUserRequest extends BaseRequest {
	public static final int TYPE = 18;
	
	int uid;
	public CheckUserRequest(int uid) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// This key and payload shape match opcode 30, so only getOpcode tells the two requests
			// apart on the wire.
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
		return (o instanceof CheckUserRequest) && ((CheckUserRequest)o).uid == uid;
	}
}
