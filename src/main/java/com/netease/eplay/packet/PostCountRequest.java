/*
 * Builds the reliable opcode-40 request carrying one int ThemeType, equal by that value.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 40. Asks how many posts one post type (ThemeType) holds; RecvGetPostCount answers it.
 */
public class PostCountRequest extends BaseRequest {
	public static final int TYPE = 40;

	int themeType;
	public PostCountRequest(int themeType) {
		this.themeType = themeType;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// themeType 2 gives {"ThemeType":2}; a JSONException is logged rather than propagated.
			json.put("ThemeType", themeType);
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
		return (o instanceof PostCountRequest) && ((PostCountRequest)o).themeType == themeType;
	}
}
