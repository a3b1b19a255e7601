/*
 * Builds the type-14 reply request. The constructor only stores the post id, floor, text and
 * picture list. getValue writes them into one JSON object, turning the pictures into a JSON array
 * through NewPostRequest.toPicArray. equals decides when two such requests count as the same
 * reply.
 */
package com.netease.eplay.packet;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

import java.util.ArrayList;

/**
 * Type 14. Replies to post ID at floor Floor with text (Content) and the uploaded pictures (Pic).
 */
public class NewReplyRequest extends BaseRequest {
	public static final int TYPE = 14;
	
	long postId;
	int floor;
	String content;
	ArrayList pictures;
	
	public NewReplyRequest(long postId, int floor, String content, ArrayList pictures) {
		this.postId = postId;
		this.floor = floor;
		this.content = content;
		this.pictures = pictures;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", postId);
			json.put("Floor", floor);
			json.put("Content", content);
			json.put("Pic", NewPostRequest.toPicArray(pictures));
		} catch (JSONException e) {
			// A failed put is only logged, so the body keeps whichever keys were added before the
			// failure.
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
	 * Equal when post, floor and text match.
	 */
	@Override
	public boolean equals(Object o) {
		// Pictures are left out of the match, and TextUtils.equals treats two null texts as equal.
		return (o instanceof NewReplyRequest) && ((NewReplyRequest)o).postId == postId
				&& ((NewReplyRequest)o).floor == floor && TextUtils.equals(((NewReplyRequest)o).content, content);
	}
}
