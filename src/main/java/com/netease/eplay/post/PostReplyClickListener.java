/*
 * Click handler for the post row's reply control. It opens the reply editor for the post's id and
 * type only when the user's forbidEndTime is not -1 and the current time in seconds is past it.
 * Otherwise it shows the forbidden toast.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.device.TimeUtils;

class PostReplyClickListener implements View.OnClickListener {
	final PostContentAdapter owner;

	PostReplyClickListener(PostContentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (FriendCache.getSelfInfo().forbidEndTime != -1
				&& TimeUtils.currentTimeMillis() / 1000 > FriendCache
						.getSelfInfo().forbidEndTime) {
			PageNavigator.openReplyEditPage(owner.owner.post.id,
					owner.owner.post.type);
		} else {
			owner.owner.showResourceToast(R.string.strUserForbidden);
		}
	}
}
