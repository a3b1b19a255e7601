package com.netease.eplay.dialog;

import android.view.View;

import com.a.a.b.f_2;

import uk.co.senab.photoview.PhotoView;

/**
 * Passes the page's PhotoView to f_2.a().b, then closes the dialog reached through owner.owner.
 */
class PhotoDeleteListener implements View.OnClickListener {

	final ImagePagerAdapter owner;

	private final PhotoView photoView;

	PhotoDeleteListener(ImagePagerAdapter owner, PhotoView photoView) {
		this.owner = owner;
		this.photoView = photoView;
	}

	@Override
	public void onClick(View v) {
		f_2.a().b(photoView);
		owner.owner.dismiss();
	}

}
