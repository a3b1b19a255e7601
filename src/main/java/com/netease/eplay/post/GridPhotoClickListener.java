/*
 * Click handler that marks the owning photo select view to take the grid's checked image, then
 * navigates back.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.home.PageNavigator;

class GridPhotoClickListener implements View.OnClickListener {

	final PhotoSelectView owner;

	GridPhotoClickListener(PhotoSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.useGridSelection = true;
		PageNavigator.goBack();
	}
}
