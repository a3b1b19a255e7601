package com.netease.eplay.view;

/**
 * Told by LocalImageGridView when a picture (not its selector) is tapped.
 */
public interface ImageClickListener {
	/**
	 * @param index position of the picture in the grid's image list
	 */
	void onImageClick(int index);
}
