/*
 * Click handler for the avatar on the user info page. Any click opens the profile edit page, and
 * the stored owner is never read.
 */
package com.netease.eplay.post;

import android.view.View;
import android.view.View.OnClickListener;

import com.netease.eplay.home.PageNavigator;

class AvatarClickListener implements OnClickListener {

    final UserInfoView owner;

    AvatarClickListener(UserInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.openProfileEditPage();
    }
}
