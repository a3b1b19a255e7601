package com.netease.eplay.dialog;

import android.support.v4.view.ViewPager;

/**
 * Keeps the zoom dialog's current index (the picture the save popup saves) in step with swipes.
 */
class ZoomPageListener implements ViewPager.OnPageChangeListener {

	final ImageZoomDialog owner;

	ZoomPageListener(ImageZoomDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentIndex = position;
	}
}
