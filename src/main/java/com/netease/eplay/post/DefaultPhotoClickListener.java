/*
 * Click handler that marks the owning photo select view to use the default photo, then navigates
 * back one page.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.home.PageNavigator;

class DefaultPhotoClickListener implements View.OnClickListener {

	final PhotoSelectView owner;

	DefaultPhotoClickListener(PhotoSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.useDefaultPhoto = true;
		PageNavigator.goBack();
	}
}
