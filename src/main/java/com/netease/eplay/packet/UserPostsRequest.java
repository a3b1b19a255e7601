package com.netease.eplay.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

/**
 * Type 19. Asks for one page (Index) of the posts of player CheckUID.
 */
public class UserPostsRequest extends BaseRequest {
	public static final int TYPE = 19;
	
	int uid;
	int index;
	public UserPostsRequest(int uid, int index) {
		this.uid = uid;
		this.index = index;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("CheckUID", uid);
			json.put("Index", index);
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
		return (o instanceof UserPostsRequest) && ((UserPostsRequest)o).uid == uid && ((UserPostsRequest)o).index == index;
	}
}
