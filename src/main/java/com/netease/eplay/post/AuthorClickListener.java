package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.Content;
import com.netease.eplay.home.PageNavigator;

/**
 * Avatar or name of a post or reply: opens its author's profile, the own page for the player.
 */
class AuthorClickListener implements View.OnClickListener {
	final PostContentView owner;
	private final Content content;

	AuthorClickListener(PostContentView owner, Content content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (FriendCache.isSelf(content.userId)) {
			// the dialog's user tab opens the own page, so the tab and the page agree
			v.getRootView().findViewById(R.id.userLayout).performClick();
		} else {
			PageNavigator.openOtherUserPage(content.userId);
		}
	}
}
