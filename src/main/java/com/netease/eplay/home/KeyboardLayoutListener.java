/*
 * Infers soft keyboard visibility from how much shorter the window's visible frame is than the
 * screen, and records in MainDialog when the keyboard closes.
 */
package com.netease.eplay.home;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.TimeUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainDialog owner;
	private final int keyboardThreshold;

	KeyboardLayoutListener(MainDialog parent) {
		owner = parent;
		// Fixed at construction: on a 1920-pixel-high screen, a gap over 384 pixels counts as the
		// keyboard being open.
		keyboardThreshold = ScreenLayout.getScreenSize().getHeight() / 5;
	}

	@Override
	public void onGlobalLayout() {
		int screenHeight = ScreenLayout.getScreenSize().getHeight();
		Rect visibleArea = new Rect();
		owner.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleArea);
		int visibleHeight = visibleArea.bottom - visibleArea.top;
		if (screenHeight - visibleHeight > keyboardThreshold) {
			if (!owner.keyboardVisible) {
				owner.keyboardVisible = true;
			}
		} else if (owner.keyboardVisible) {
			// BackKeyListener swallows back presses for 500 ms after this time.
			owner.lastKeyboardHideTime = TimeUtils.currentTimeMillis();
			owner.keyboardVisible = false;
		}
	}
}
