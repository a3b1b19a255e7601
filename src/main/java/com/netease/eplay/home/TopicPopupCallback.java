/*
 * Keeps the right title button in step with the category dropdown. Its text follows the current or
 * chosen category, its icon resets when the popup closes, and a new choice reloads the post list.
 */
package com.netease.eplay.home;

import android.graphics.drawable.Drawable;

import com.netease.eplay.R;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.popup.CategorySelectListener;

class TopicPopupCallback implements CategorySelectListener {
	final MainDialog owner;

	TopicPopupCallback(MainDialog parent) {
		owner = parent;
	}

	@Override
	public void onCurrentCategory(int position, String title) {
		// A null title leaves the text unchanged, and equal text is not set again.
		if (title != null && !owner.rightButton.getText().equals(title)) {
			owner.rightButton.setText(title);
		}
	}

	@Override
	public void onPopupDismissed() {
		Drawable drawable = ResourceUtil
				.getDrawable(R.drawable.topic_show);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		owner.rightButton.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void onCategorySelected(int lastTypeId, int typeId, String typeName) {
		// Choosing the same entry again does nothing. Otherwise the button text and post list
		// are set from typeName and typeId.
		if (lastTypeId != typeId) {
			owner.rightButton.setText(typeName);
			// openPostListPage clears the stack, so the new category's list replaces every open
			// page.
			PageNavigator.openPostListPage(typeId);
		}
	}
}
