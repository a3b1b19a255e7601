/*
 * After each edit, sets owner.remainCount to PostEditView.MAX_LENGTH minus the text length and
 * shows that number in owner.remainCountText. Only afterTextChanged does any work.
 */
package com.netease.eplay.post;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters may still be typed.
 */
class PostTextWatcher implements TextWatcher {
	final PostEditView owner;

	PostTextWatcher(PostEditView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This goes negative once the text is longer than MAX_LENGTH; nothing here limits it.
		owner.remainCount = PostEditView.MAX_LENGTH - s.length();
		owner.remainCountText.setText(String.valueOf(owner.remainCount));
	}
}
