/*
 * Forwards a tap on a grid picture to the select dialog, which previews the current image list
 * starting from that index.
 */
package com.netease.eplay.dialog;

import com.netease.eplay.view.ImageClickListener;

class ImageClickHandler implements ImageClickListener {

	final ImageSelectDialog owner;

	ImageClickHandler(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onImageClick(int index) {
		owner.showPreviewAt(index);
	}

}
