/*
 * Builds the reliable opcode-97 request carrying one string under Info; instances are equal when
 * their strings are equal.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class InfoRequest extends BaseRequest {
	public static final int TYPE = 97;
	private String info;
	
	public InfoRequest(String info) {
		this.info = info;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("Info", info);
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
		if (o instanceof InfoRequest) {
			InfoRequest r = (InfoRequest)o;
			try {
				// A null info on this side throws inside the try and is caught, so two requests
				// with null info never match, while "a" versus "a" does.
				found = this.info.equals(r.info);
			} catch (Exception e) {
				found = false;
			}
		}
		return found;
	}
}
