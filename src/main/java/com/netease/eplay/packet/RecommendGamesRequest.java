/*
 * Builds the type-71 request: getValue sends the stored update time as the only JSON key, and
 * equals matches two requests by that time alone.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 71. The payload matches HomePageRequest, and only the type code differs.
 */
public class RecommendGamesRequest extends BaseRequest {
	public static final int TYPE = 71;
	long updateTime;
	
	public RecommendGamesRequest(long updateTime) {
		this.updateTime = updateTime;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("UpdateTime", updateTime);
		} catch (JSONException e) {
			// On failure the error is only logged and the empty object "{}" is sent.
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
		// Unlike ReportRequest, this one is marked reliable.
		return true;
	}
	
	/**
	 * Equal when the update times match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof RecommendGamesRequest) && ((RecommendGamesRequest)o).updateTime == updateTime;
	}

}
