package com.netease.eplay.popup;

/**
 * Told by CategoryPopup what happened to the post category choice.
 */
public interface CategorySelectListener {
	/**
	 * A category was chosen in the list.
	 *
	 * @param lastTypeId category id chosen before
	 * @param typeId category id chosen now
	 * @param typeName its name
	 */
	void onCategorySelected(int lastTypeId, int typeId, String typeName);

	/**
	 * The popup went away, chosen or not.
	 */
	void onPopupDismissed();

	/**
	 * Reports the current category: after close(true) went back to the first one, or when the
	 * category list arrived.
	 *
	 * @param position position of the current category in the list
	 * @param typeName its name
	 */
	void onCurrentCategory(int position, String typeName);
}
