/*
 * Handles the page's reply button with the same forbidEndTime check as the post row's reply
 * control, opening the reply editor or showing the forbidden toast. Nothing happens before the
 * post is loaded, and any exception is logged rather than thrown.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.core.Logger;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.device.TimeUtils;

class ReplyButtonListener implements View.OnClickListener {
	final PostContentView owner;

	ReplyButtonListener(PostContentView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			if (owner.post != null) {
				if (FriendCache.getSelfInfo().forbidEndTime != -1
						&& TimeUtils.currentTimeMillis() / 1000 > FriendCache
								.getSelfInfo().forbidEndTime) {
					PageNavigator.openReplyEditPage(owner.post.id,
							owner.post.type);
				} else {
					owner.showResourceToast(R.string.strUserForbidden);
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
