/*
 * Closes the preview dialog from its return button; the dialog's onStop then removes it from
 * DialogRegistry.
 */
package com.netease.eplay.dialog;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {

	final ImagePreviewDialog owner;

	PreviewCloseListener(ImagePreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.dismiss();
	}

}
