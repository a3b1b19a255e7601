/*
 * Builds the type 31 request that asks to add a friend by name instead of by uid: getValue wraps
 * the stored name in a JSON object under Name, and the request is sent as reliable.
 */
package com.netease.eplay.packet;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 31.
 */
public class FriendAddByNameRequest extends BaseRequest {
	public static final int TYPE = 31;
	
	String name;
	public FriendAddByNameRequest(String name) {
		this.name = name;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// A null name makes JSONObject.put remove the key, so the payload becomes {}.
			json.put("Name", name);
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
	
	/**
	 * TextUtils.equals treats two null names as equal, so two requests without a name match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof FriendAddByNameRequest) && TextUtils.equals(((FriendAddByNameRequest)o).name, name);
	}
}
