/*
 * Builds the reliable type 94 request for the player's own rank: the constructor fixes a rank id,
 * a zone id and param, and getValue sends them as RankID, ZoneID and Param.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 94. Asks for the player's own place in one rank and zone (GetMyRank).
 */
public class MyRankRequest extends BaseRequest {
	public static final int TYPE = 94;
	
	/**
	 * The fields are private and set only in the constructor, so a built request's payload and
	 * equality stay fixed.
	 */
	private int rankId;
	private int zoneId;
	private int param;
	public MyRankRequest(int rankId, int zoneId, int param) {
		this.rankId = rankId;
		this.zoneId = zoneId;
		this.param = param;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("RankID", rankId);
			json.put("ZoneID", zoneId);
			json.put("Param", param);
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
	 * Equal when the sent values match.
	 */
	@Override
	public boolean equals(Object o) {
		// All three values must match; rank 3 in zone 1 and rank 3 in zone 2 are unequal.
		return (o instanceof MyRankRequest) && ((MyRankRequest)o).rankId == rankId && ((MyRankRequest)o).zoneId == zoneId && ((MyRankRequest)o).param == param;
	}
}
