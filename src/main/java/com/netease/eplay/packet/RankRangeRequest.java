/*
 * Builds the reliable opcode-93 request asking for a slice of a ranking, given by rank id, zone
 * id, a starting rank and a length, and compares instances on all four values.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class RankRangeRequest extends BaseRequest {
	public static final int TYPE = 93;
	private int rankId;
	private int zoneId;
	private int beginRank;
	private int rankLength;
	
	/**
	 * For example, rankId 3, zoneId 1, beginRank 0 and rankLength 20 serialize as RankID 3, ZoneID
	 * 1, BeginRank 0 and RankLength 20 in one JSON object.
	 */
	public RankRangeRequest(int rankId, int zoneId, int beginRank, int rankLength) {
		this.rankId = rankId;
		this.zoneId = zoneId;
		this.beginRank = beginRank;
		this.rankLength = rankLength;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("RankID", rankId);
			json.put("ZoneID", zoneId);
			json.put("BeginRank", beginRank);	
			json.put("RankLength", rankLength);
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
		boolean found = false;
		if (o instanceof RankRangeRequest) {
			RankRangeRequest r = (RankRangeRequest)o;
			try {
				// All four ints must match; changing only beginRank, for instance from 0 to 20,
				// makes two requests unequal.
				if (rankId == r.rankId && zoneId == r.zoneId && beginRank == r.beginRank && rankLength == r.rankLength) {
					found = true;
				}
			} catch (Exception e) {
				found = false;
			}
		}
		return found;
	}
}
