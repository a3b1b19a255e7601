/*
 * Closes the folder popup when the popup's root view itself is clicked.
 */
package com.netease.eplay.dialog;

import android.view.View;

class BucketPopupDismissListener implements View.OnClickListener {

	final ImageSelectDialog owner;

	BucketPopupDismissListener(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.bucketPopup.dismiss();
	}

}
