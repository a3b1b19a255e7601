package com.netease.eplay.view;

import android.view.View;

/**
 * Hands the tapped picture's position to the grid's image click listener, if one is set.
 */
class LocalImageClickListener implements View.OnClickListener {
	final LocalImageGridView.LocalImageAdapter owner;
	private final int position;

	LocalImageClickListener(LocalImageGridView.LocalImageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.imageClickListener != null) {
			owner.owner.imageClickListener.onImageClick(position);
		}
	}
}
