package com.netease.eplay.post;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.UserLike;
import com.netease.eplay.home.PageNavigator;

/**
 * Opens the page of the user who liked. Likes from the current account open the own page through
 * the user tab. A null item does nothing.
 */
class LikeItemClickListener implements OnItemClickListener {

    final UserLikesView owner;

    LikeItemClickListener(UserLikesView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        UserLike like = (UserLike) parent.getItemAtPosition(position);
        if (like != null) {
            if (FriendCache.isSelf(like.userId)) {
                // the dialog's user tab opens the own page, so the tab and the page agree
                parent.getRootView().findViewById(R.id.userLayout).performClick();
            } else {
                PageNavigator.openOtherUserPage(like.userId);
            }
        }
    }
}
