/*
 * Dismisses rather than cancels, leaving the cancelled flag clear so getCroppedImage returns the
 * crop.
 */
package com.netease.eplay.dialog;

import android.view.View;

class CropConfirmListener implements View.OnClickListener {

	final ImageCropDialog owner;

	CropConfirmListener(ImageCropDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
