/*
 * Handles a tap on one cell of the assets grid: it stores that cell's position as the checked
 * position on the adapter's owner, then has the adapter redraw its cells.
 */
package com.netease.eplay.view;

import android.view.View;

/**
 * Checks the tapped portrait and redraws the grid.
 */
class ImageCheckClickListener implements View.OnClickListener {
	final AssetsImageGridView.AssetsImageAdapter owner;
	private final int position;

	ImageCheckClickListener(AssetsImageGridView.AssetsImageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.owner.checkedPosition = position;
		owner.notifyDataSetChanged();
	}
}
