/*
 * Builds the reliable type 16 request that likes one post: the post id is kept as a long and
 * getValue sends it under ID.
 */
package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 16. Likes the post with the given id.
 */
public class LikePostRequest extends BaseRequest {
	public static final int TYPE = 16;
	
	/**
	 * LikeReplyRequest sends its id under the same ID key, so for one id both payloads are
	 * identical and only the opcode differs.
	 */
	long id;
	public LikePostRequest(long id) {
		this.id = id;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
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

	@Override
	public boolean isReliable() {
		return true;
	}
	
	/**
	 * Equal when the sent values match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof LikePostRequest) && ((LikePostRequest)o).id == id;
	}
}
