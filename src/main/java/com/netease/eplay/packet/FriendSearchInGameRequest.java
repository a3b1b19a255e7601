/*
 * Builds the reliable type 29 request for players in the same game; having no fields, getValue
 * returns an empty JSON object.
 */
package com.netease.eplay.packet;

import org.json.JSONObject;

/**
 * Type 29. It carries no body, and all instances are equal.
 */
public class FriendSearchInGameRequest extends BaseRequest {
	public static final int TYPE = 29;
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		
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
		return (o instanceof FriendSearchInGameRequest);
	}

}
