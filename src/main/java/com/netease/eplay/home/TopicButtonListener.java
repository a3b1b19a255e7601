/*
 * Toggles the category dropdown from the right title button, centring it under the button and
 * swapping the button's icon.
 */
package com.netease.eplay.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.popup.CategoryPopup;

class TopicButtonListener implements View.OnClickListener {
	final MainDialog owner;

	TopicButtonListener(MainDialog parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v) {
		if (CategoryPopup.canShow()) {
			// Centres the popup: a 400-pixel popup under a 200-pixel button gets offset (400 -
			// 200) * -1 / 2 = -100.
			int offsetX = (owner.topicPopup.getWidth() - owner.rightButton
					.getWidth()) * -1 / 2;
			owner.topicPopup.showAsDropDown(owner.rightButton, offsetX, 0);
			Drawable drawable = ResourceUtil
					.getDrawable(R.drawable.topic_hide);
			// setCompoundDrawables draws with the bounds already set, so they are sized to the
			// drawable first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			owner.rightButton.setCompoundDrawables(null, null, drawable, null);
		} else {
			owner.topicPopup.close(false);
		}
	}
}
