package com.netease.eplay.packet;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

/**
 * Type 12. Publishes a post of one category (Type) with its text (Content) and the uploaded
 * pictures (Pic: URL, Width, Height each); a null picture list sends an empty Pic.
 */
public class NewPostRequest extends BaseRequest {
	public static final int TYPE = 12;
	
	int type;
	String content;
	ArrayList pictures;
	
	public NewPostRequest(int type, String content, ArrayList pictures) {
		this.type = type;
		this.content = content;
		this.pictures = pictures;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("Type", type);
			json.put("Content", content);
			json.put("Pic", toPicArray(pictures));
		} catch (JSONException e) {
			Logger.logError(e);
		}
		
		return json.toString();
	}

	/**
	 * Writes each ImageAttachment as {URL, Width, Height}.
	 */
	static JSONArray toPicArray(ArrayList pictures) throws JSONException {
		JSONArray array = new JSONArray();
		if (pictures != null) {
			for (int i = 0; i < pictures.size(); i++) {
				ImageAttachment img = (ImageAttachment) pictures.get(i);
				JSONObject pic = new JSONObject();
				pic.put("URL", img.url);
				pic.put("Width", img.size != null ? img.size.getWidth() : 0);
				pic.put("Height", img.size != null ? img.size.getHeight() : 0);
				array.put(pic);
			}
		}
		return array;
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
	 * Equal when category and text match.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof NewPostRequest) && ((NewPostRequest)o).type == type
				&& TextUtils.equals(((NewPostRequest)o).content, content);
	}
}
