package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.Friend;
import com.netease.eplay.home.PageNavigator;

/**
 * Opens the captured friend's profile page when the row's info area is tapped.
 */
class FriendRecommendClickListener implements View.OnClickListener {

	FriendRecommendClickListener(FriendRecommendAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	public void onClick(View v) {
		PageNavigator.openOtherUserPage(friend.id);
	}

	private final Friend friend;
	final FriendRecommendAdapter adapter;
}
