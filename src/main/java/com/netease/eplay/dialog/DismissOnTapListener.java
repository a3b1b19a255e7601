package com.netease.eplay.dialog;

import android.view.View;

import uk.co.senab.photoview.h;

/**
 * Closes the owning dialog on any a() call; the view and coordinates are ignored.
 */
class DismissOnTapListener implements h {
	final ImagePagerAdapter owner;

	DismissOnTapListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void a(View arg0, float arg1, float arg2) {
		owner.owner.dismiss();
	}
}
