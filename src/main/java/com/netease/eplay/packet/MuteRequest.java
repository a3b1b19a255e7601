package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 25. Sent as unreliable, like BlockRequest.
 */
public class MuteRequest extends BaseRequest {
	public static final int TYPE = 25;
	
	/*
	 * to mute uid
	 */
	int uid;
	public MuteRequest(int uid) {
		this.uid = uid;
	}

	@Override
	public String getValue() {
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
	
	/**
	 * Equal when the target uids match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof MuteRequest) && ((MuteRequest)o).uid == uid;
	}
}
