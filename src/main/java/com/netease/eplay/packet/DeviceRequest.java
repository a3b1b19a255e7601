/*
 * Builds the unreliable opcode-998 request sending an index, a fixed PhoneOSType and an IDFA
 * string; instances are equal when index and idfa match.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class DeviceRequest extends BaseRequest {
	public static final int TYPE = 998;
	/**
	 * Sent unchanged on every request; it is not a constructor argument.
	 */
	private static final int PHONE_OS_TYPE = 1;
	private int index;
	private String idfa;
	
	public DeviceRequest(int index, String idfa) {
		this.index = index;
		this.idfa = idfa;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("Index", index);
			json.put("PhoneOSType", PHONE_OS_TYPE);
			json.put("IDFA", idfa);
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
		return false;
	}

	@Override
	public boolean equals(Object o) {
		boolean found = false;
		if (o instanceof DeviceRequest) {
			DeviceRequest r = (DeviceRequest)o;
			try {
				// idfa.equals throws when this idfa is null, and the catch turns that into false,
				// so two requests with a null idfa never compare equal.
				if (index == r.index && idfa.equals(r.idfa)) {
					found = true;
				}
			} catch (Exception e) {
				found = false;
			}
		}
		return found;
	}
}
