/*
 * Keeps the preview's page counter in step with swipes. Only page selection matters, so selecting
 * index 2 of five pages shows 3/5.
 */
package com.netease.eplay.dialog;

import android.support.v4.view.ViewPager;

class PreviewPageListener implements ViewPager.OnPageChangeListener {

	final ImagePreviewDialog owner;

	PreviewPageListener(ImagePreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		owner.updateIndicator(arg0);
	}

}
