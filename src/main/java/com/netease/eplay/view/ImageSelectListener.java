package com.netease.eplay.view;

/**
 * Told by LocalImageGridView when the selector of a picture is tapped.
 */
public interface ImageSelectListener {
	/**
	 * @param index position of the picture in the grid's image list
	 * @return true when the picture is now selected
	 */
	boolean onImageSelect(int index);
}
