package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.Friend;
import com.netease.eplay.home.PageNavigator;

/**
 * Opens a friend's profile page when that avatar in the home page's third row is
 * tapped.
 */
class HomeFriendClickListener implements View.OnClickListener {

	HomeFriendClickListener(HomePageView home, Friend friend) {
		this.home = home;
		this.friend = friend;
	}

	public void onClick(View v) {
		PageNavigator.openOtherUserPage(friend.id);
	}

	private final Friend friend;
	final HomePageView home;
}
