package com.netease.eplay.post;

import android.widget.CompoundButton;

import com.netease.eplay.content.Friend;

/**
 * Mirrors one friend's checkbox into the owner page's selected uids. Checking adds the uid and
 * unchecking removes it.
 */
class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {

	FriendCheckListener(FriendRecommendAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.owner.selected.add(friend.id);
		}
		else {
			adapter.owner.selected.remove(friend.id);
		}
	}

	private final Friend friend;
	final FriendRecommendAdapter adapter;
}
