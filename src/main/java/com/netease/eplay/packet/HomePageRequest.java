/*
 * Builds the reliable opcode-41 request carrying a single long UpdateTime, equal when that value
 * matches.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 41. Sends a long UpdateTime, the same key that RecommendGamesRequest uses.
 */
public class HomePageRequest extends BaseRequest {
	public static final int TYPE = 41;

	long updateTime;
	public HomePageRequest(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			// Put as a long, so values beyond int range are not truncated; 0 gives
			// {"UpdateTime":0}.
			json.put("UpdateTime", updateTime);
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
		return (o instanceof HomePageRequest) && ((HomePageRequest)o).updateTime == updateTime;
	}
}
