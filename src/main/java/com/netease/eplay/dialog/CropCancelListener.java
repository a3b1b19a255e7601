/*
 * Cancels the crop dialog, which marks it cancelled so getCroppedImage then returns null.
 */
package com.netease.eplay.dialog;

import android.view.View;

class CropCancelListener implements View.OnClickListener {

	final ImageCropDialog owner;

	CropCancelListener(ImageCropDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.cancel();
	}

}
