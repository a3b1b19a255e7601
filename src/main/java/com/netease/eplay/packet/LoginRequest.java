package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.netease.eplay.core.Logger;

/**
 * Type 10. Logs the account in once the cipher key is set; sent as GameID, GameKey and Account.
 */
public class LoginRequest extends BaseRequest {
	public static final int TYPE = 10;
	
	public int gameId;
	public String sKey;
	public String userId;
	public LoginRequest(int gameId, String sKey, String userId) {
		this.gameId = gameId;
		this.sKey = sKey;
		this.userId = userId;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("GameID", gameId);
			json.put("GameKey", sKey);
			json.put("Account", userId);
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
		return (o instanceof LoginRequest) && ((LoginRequest)o).gameId == gameId && TextUtils.equals(((LoginRequest)o).sKey, sKey) && TextUtils.equals(((LoginRequest)o).userId, userId);
	}
}
