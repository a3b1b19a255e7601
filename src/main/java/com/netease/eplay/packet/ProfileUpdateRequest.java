package com.netease.eplay.packet;

import com.netease.eplay.content.ProfileEditDraft;

/**
 * Type 1001. The SDK's profile edit (SetSelfInfo): the same body as {@link EditUserInfoRequest}, answered
 * under its own opcode.
 */
public class ProfileUpdateRequest extends EditUserInfoRequest {
	public static final int TYPE = 1001;

	public ProfileUpdateRequest(ProfileEditDraft profile) {
		super(profile);
	}

	@Override
	public int getOpcode() {
		return TYPE;
	}
}
