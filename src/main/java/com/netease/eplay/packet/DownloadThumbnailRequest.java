package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.Size;

/**
 * Asks for the image with the given file id scaled to fit the given size; the reply (kind 2)
 * carries its bytes.
 */
public class DownloadThumbnailRequest extends SyncRequest {
	private String fileId;
	private Size size;

	public DownloadThumbnailRequest(String fileId, Size size) {
		this.fileId = fileId;
		this.size = size;
	}

	@Override
	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", "2_" + fileId);
			json.put("fileid", fileId);
			json.put("width", size.getWidth());
			json.put("height", size.getHeight());
		} catch (JSONException e) {
			Logger.logError(e);
		}
		return json.toString();
	}
}
