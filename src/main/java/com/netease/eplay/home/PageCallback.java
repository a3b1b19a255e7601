/*
 * Receives the page view that PageNavigator has just popped off its stack.
 */
package com.netease.eplay.home;

import android.view.View;

public interface PageCallback {
	public void onPageClosed(View view);
}
