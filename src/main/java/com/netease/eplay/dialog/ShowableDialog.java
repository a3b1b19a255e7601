/*
 * Dialog base that registers itself with DialogRegistry in show and unregisters in onStop, so
 * registry-wide hide and display calls reach it while it is open.
 */
package com.netease.eplay.dialog;

import android.app.Dialog;
import android.content.Context;

import com.netease.eplay.core.Logger;

public class ShowableDialog extends Dialog implements Showable {

	/**
	 * Set by hideView: isShowing() is false after hide(), so display() needs its own mark.
	 */
	private boolean hidden;

	public ShowableDialog(Context context, int theme) {
		super(context, theme);
	}

	public ShowableDialog(Context context) {
		super(context);
	}

	@Override
	public void display() {
		// Only a dialog hidden by hideView is shown again; one that was never shown or was already
		// dismissed stays closed.
		if (hidden) {
			hidden = false;
			Logger.logInfo(Logger.MODULE_UI, "Eplay show");
			super.show();
		}
	}

	@Override
	public void hideView() {
		if (isShowing()) {
			Logger.logInfo(Logger.MODULE_UI, "Eplay hide");
			hidden = true;
			super.hide();
		}
	}

	@Override
	public void show() {
		DialogRegistry.getInstance().register(this);
		hidden = false;
		super.show();
	}

	@Override
	protected void onStop() {
		hidden = false;
		DialogRegistry.getInstance().unregister(this);
		super.onStop();
	}

}
