package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 40. Sends one int as ThemeType.
 */
public class ThemeRequest extends BaseRequest {
	public static final int TYPE = 40;

	int themeType;
	public ThemeRequest(int themeType) {
		this.themeType = themeType;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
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
	
	/**
	 * Equal when the theme types match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof ThemeRequest) && ((ThemeRequest)o).themeType == themeType;
	}
}
