package com.netease.eplay.dialog;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * Cancels the loading into the page's PhotoView, then closes the dialog reached through owner.owner.
 */
class PhotoCloseListener implements View.OnClickListener {

	final ImagePagerAdapter owner;

	private final PhotoView photoView;

	PhotoCloseListener(ImagePagerAdapter owner, PhotoView photoView) {
		this.owner = owner;
		this.photoView = photoView;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.getInstance().cancelDisplayTask(photoView);
		owner.owner.dismiss();
	}

}
