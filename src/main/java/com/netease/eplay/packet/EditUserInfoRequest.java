/*
 * Builds the reliable opcode-11 profile update from a ProfileEditDraft, writing only the fields
 * the draft reports as changed.
 */
package com.netease.eplay.packet;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.core.Logger;

public class EditUserInfoRequest extends BaseRequest {
	public static final int TYPE = 11;
	
	/**
	 * Held by reference, so edits to the draft after construction show up in later payloads and
	 * comparisons.
	 */
	public ProfileEditDraft profile;
	public EditUserInfoRequest(ProfileEditDraft profile) {
		this.profile = profile;
	}
	
	@Override
	public String getValue() {
		// Keys are added only for changed fields, so a draft with no changes sends "{}" and one
		// with only a new nickname sends just Name.
		JSONObject json = new JSONObject();
		try {
			if (profile.isNicknameChanged()) {
				json.put("Name", profile.nickname);		
			}
			if (profile.isAvatarChanged()) {
				json.put("Photo", profile.avatar);
			}
			if (profile.isSignatureChanged()) {
				// The signature is written under the key PhotoCode, as the code stands.
				json.put("PhotoCode", profile.signature);
			}

			if (profile.isGenderChanged()) {
				json.put("Sex", profile.gender);
			}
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
	
	@Override
	public boolean equals(Object o) {
		boolean found = false;
		if (o instanceof EditUserInfoRequest) {
			EditUserInfoRequest u = (EditUserInfoRequest)o;
			try {
				// Compares all four draft values whether or not they were marked changed, so
				// drafts that differ only in their change flags match; a null profile throws
				// inside the try and yields false.
				if (TextUtils.equals(u.profile.nickname, profile.nickname) &&
					TextUtils.equals(u.profile.avatar, profile.avatar) &&
					TextUtils.equals(u.profile.signature, profile.signature) &&
					u.profile.gender == profile.gender) {
					found = true;
				}
			} catch (Exception e) {
				found = false;
			}
		}
		return found;
	}
}
