package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Asks for the image with the given file id as uploaded; the reply (kind 1) carries its bytes.
 */
public class DownloadOriginalRequest extends SyncRequest {
	private String fileId;

	public DownloadOriginalRequest(String fileId) {
		this.fileId = fileId;
	}

	@Override
	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", "1_" + fileId);
			json.put("fileid", fileId);
		} catch (JSONException e) {
			Logger.logError(e);
		}
		return json.toString();
	}
}
