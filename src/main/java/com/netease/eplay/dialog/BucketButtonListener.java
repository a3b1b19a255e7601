/*
 * Opens the folder popup below the select dialog's header. It first reloads the folder list from
 * the local image repository, so the popup includes images added since the dialog was built.
 */
package com.netease.eplay.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.netease.eplay.image.LocalImageRepository;

class BucketButtonListener implements View.OnClickListener {

	final ImageSelectDialog owner;

	private final Button button;

	BucketButtonListener(ImageSelectDialog owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onClick(View arg0) {
		LocalImageRepository.getInstance().refreshIfStale();
		owner.buckets = LocalImageRepository.getInstance().getBuckets();
		owner.bucketAdapter.notifyDataSetChanged();

		// The button only supplies the window for showAtLocation, so the offset is measured from
		// the window's top. For example, a 120-pixel button places the popup at y = 125.
		owner.bucketPopup.showAtLocation(button, Gravity.TOP, 0,
				button.getHeight() + 5);
	}

}
