/*
 * Holds the looked-up widgets of one recommended-friend row so getView can rebind recycled rows
 * without searching again.
 */
package com.netease.eplay.post;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FriendRecommendViewHolder {

	FriendRecommendViewHolder(FriendRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout infoLayout;
	ImageView photoView;
	TextView nameText;
	CheckBox markBox;
	final FriendRecommendAdapter adapter;
}
