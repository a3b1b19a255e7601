/*
 * Cancels the select dialog from its back button, which restores the selection given to
 * setSelectedImages.
 */
package com.netease.eplay.dialog;

import android.view.View;

class SelectCancelListener implements View.OnClickListener {
	final ImageSelectDialog owner;

	SelectCancelListener(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.cancel();
	}
}
