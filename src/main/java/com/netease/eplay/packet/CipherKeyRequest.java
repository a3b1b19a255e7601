/*
 * Builds the reliable opcode-1000 request carrying a game id, game key, account and salt as JSON,
 * and treats two instances as equal only when all four values match.
 */
package com.netease.eplay.packet;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class CipherKeyRequest extends BaseRequest {
	public static final int TYPE = 1000;
	/**
	 * These fields are public and mutable, so changing one after construction changes both the
	 * payload and the result of equals.
	 */
	public int gameId;
	public String gameKey;
	public String account;
	public int salt;
	
	public CipherKeyRequest(int gameId, String gameKey, String account, int salt) {
		this.gameId = gameId;
		this.gameKey = gameKey;
		this.account = account;
		this.salt = salt;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("GameID", gameId);
			json.put("GameKey", gameKey);
			json.put("Account", account);
			json.put("Salt", salt);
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
		if (o instanceof CipherKeyRequest) {
			CipherKeyRequest l = (CipherKeyRequest)o;
			try {
				// TextUtils.equals counts two null strings as equal, so a null account or gameKey
				// on both sides still matches; any exception in the check yields false.
				if (TextUtils.equals(l.account, this.account) &&
					TextUtils.equals(l.gameKey, this.gameKey) &&
					l.salt == this.salt &&
					l.gameId == this.gameId) {
					found = true;
				}
			} catch (Exception e) {
				found = false;
			}
			
		}
		return found;
	}
}
