/*
 * Handles the search button on FriendSearchView by sending a friend-add-by-name request for the
 * typed name. The reply is delivered to the page's OnMessageReceived.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.FriendAddByNameRequest;
import com.netease.eplay.view.MySearchView;

class SearchButtonListener implements MySearchView.OnSearchButtonClickListener {
	@Override
	public void onClick(View v) {
		String name = view.searchView.getSearchString();
		// An empty search string does nothing. The user's own account name shows the invite-self
		// toast and sends nothing.
		if (name.length() > 0) {
			if (!FriendCache.isSelfAccount(name)) {
				view.hideKeyboard(view.searchView);
				FriendAddByNameRequest friendAddByName = new FriendAddByNameRequest(name);
				MessageManager.getInstance().send(friendAddByName, view.getSelf());
			}
			else {
				view.showResourceToast(R.string.strInviteSelf);
			}
		}
	}

	SearchButtonListener(FriendSearchView view) {
		this.view = view;
	}

	final FriendSearchView view;
}
