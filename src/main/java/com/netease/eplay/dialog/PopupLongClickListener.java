/*
 * On a long press, shows the save popup centred over the dialog's window. Returning true consumes
 * the press, so no click follows.
 */
package com.netease.eplay.dialog;

import android.view.Gravity;
import android.view.View;

class PopupLongClickListener implements View.OnLongClickListener {

	final ImagePagerAdapter owner;

	PopupLongClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View arg0) {
		owner.owner.savePopup.showAtLocation(owner.owner.getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
		return true;
	}

}
