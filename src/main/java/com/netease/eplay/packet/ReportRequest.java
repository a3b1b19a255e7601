package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 999. Reports a post, reply or user (ReportView's type and id); no reply is awaited.
 */
public class ReportRequest extends BaseRequest {
	public static final int TYPE = 999;

	int reportType;
	long id;
	public ReportRequest(int reportType, long id) {
		this.reportType = reportType;
		this.id = id;
	}

	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("Type", reportType);
			json.put("ID", id);
		} catch (JSONException e) {
			Logger.logError(e);
		}

		return json.toString();
	}

	@Override
	public int getOpcode() {
		return TYPE;
	}

	/**
	 * Sent as unreliable, as DeviceRequest is.
	 */
	@Override
	public boolean isReliable() {
		return false;
	}

	/**
	 * Equal when the sent values match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof ReportRequest) && ((ReportRequest)o).reportType == reportType
				&& ((ReportRequest)o).id == id;
	}
}
