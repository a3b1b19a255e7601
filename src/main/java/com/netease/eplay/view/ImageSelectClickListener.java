/*
 * Handles a tap on a picture's selector: the select listener, if one is set, gets the position
 * first, then only this cell's selector icon is redrawn instead of the whole grid.
 */
package com.netease.eplay.view;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.netease.eplay.R;

/**
 * Hands the picture's position to the grid's select listener, then redraws its selector.
 */
class ImageSelectClickListener implements View.OnClickListener {
	final LocalImageGridView.LocalImageAdapter owner;
	private final int position;
	private final ImageView selector;
	private final String path;

	ImageSelectClickListener(LocalImageGridView.LocalImageAdapter owner, int position,
			ImageView selector, String path) {
		this.owner = owner;
		this.position = position;
		this.selector = selector;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.imageSelectListener != null) {
			owner.owner.imageSelectListener.onImageSelect(position);
		}
		// The icon is picked after the listener ran, by looking up the picture's Uri in the
		// selected list, so it shows whatever the listener did to that list; the listener's
		// boolean result is not used.
		selector.setImageResource(owner.owner.selectedImages.contains(Uri.parse(path))
				? R.drawable.image_selected : R.drawable.image_not_select);
	}
}
