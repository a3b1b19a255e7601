package com.netease.eplay.dialog;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Closes the owning dialog on any tap on the picture; the view and coordinates are ignored.
 */
class DismissOnTapListener implements PhotoViewAttacher.OnViewTapListener {
	final ImagePagerAdapter owner;

	DismissOnTapListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onViewTap(View arg0, float arg1, float arg2) {
		owner.owner.dismiss();
	}
}
