/*
 * Turns the picture in the crop view by ROTATE_ANGLE, which is 90, on each click of the rotate
 * button.
 */
package com.netease.eplay.dialog;

import android.view.View;

class CropRotateListener implements View.OnClickListener {
	final ImageCropDialog owner;

	CropRotateListener(ImageCropDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.cropView.rotateImage(ImageCropDialog.ROTATE_ANGLE);

	}
}
