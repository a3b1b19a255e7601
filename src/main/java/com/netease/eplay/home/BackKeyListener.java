/*
 * Filters back-key releases for MainDialog: they are swallowed while the soft keyboard is up, or
 * within 500 ms of the last handled press or of the keyboard closing, and otherwise go to
 * PageNavigator.goBack.
 */
package com.netease.eplay.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.netease.eplay.device.TimeUtils;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final MainDialog owner;
	/**
	 * Time of the last back press passed to goBack; zero lets the first press through.
	 */
	private long lastKeyTime;
	private static final int KEY_INTERVAL_MS = 500;

	BackKeyListener(MainDialog parent) {
		owner = parent;
		lastKeyTime = 0L;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyEvent.getAction() == KeyEvent.ACTION_UP) {
			if (!owner.keyboardVisible) {
				long now = TimeUtils.currentTimeMillis();
				if (now - lastKeyTime > KEY_INTERVAL_MS
						&& (now - owner.lastKeyboardHideTime) > KEY_INTERVAL_MS) {
					lastKeyTime = now;
					// False at the root page lets the dialog's own back handling run.
					return PageNavigator.goBack();
				}
			}
			// back key is consumed while the keyboard is open or within the debounce interval
			return true;
		}
		return false;
	}
}
