/*
 * Builds the reliable opcode-95 request sending one score for a rank id and zone id, equal when
 * all three ints match.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class ScoreRequest extends BaseRequest {
	public static final int TYPE = 95;
	private int rankId;
	private int zoneId;
	private int score;
	
	public ScoreRequest(int rankId, int zoneId, int score) {
		this.rankId = rankId;
		this.zoneId = zoneId;
		this.score = score;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("RankID", rankId);
			json.put("ZoneID", zoneId);
			// rankId 3, zoneId 1 and score 500 produce an object with RankID 3, ZoneID 1 and Score
			// 500; a JSONException is only logged.
			json.put("Score", score);	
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
		if (o instanceof ScoreRequest) {
			ScoreRequest r = (ScoreRequest)o;
			try {
				// Two submissions of the same score to the same rank and zone compare equal, while
				// any differing value makes them unequal.
				if (rankId == r.rankId && zoneId == r.zoneId && score == r.score) {
					found = true;
				}
			} catch (Exception e) {
				found = false;
			}
		}
		return found;
	}
}
