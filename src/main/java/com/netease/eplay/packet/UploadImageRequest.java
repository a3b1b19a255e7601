/*
 * Builds one upload frame. getContent writes the JSON header from the tid, the byte count and the
 * image size, and getData returns the same byte array as the body.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.Size;

/**
 * Uploads one compressed image; the reply (kind 0) gives its file id.
 */
public class UploadImageRequest extends SyncRequest {
	private String tid;
	private byte[] data;
	private Size size;

	public UploadImageRequest(String tid, byte[] data, Size size) {
		this.tid = tid;
		this.data = data;
		this.size = size;
	}

	@Override
	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			// Example: tid "abc" gives id "0_abc", the upload kind.
			json.put("id", "0_" + tid);
			// The size comes from data, so header and body lengths always agree; data must not be
			// null.
			json.put("size", data.length);
			json.put("width", size.getWidth());
			json.put("height", size.getHeight());
		} catch (JSONException e) {
			Logger.logError(e);
		}
		return json.toString();
	}

	@Override
	public byte[] getData() {
		return data;
	}
}
