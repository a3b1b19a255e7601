/*
 * Click handler for the fourth info row of the edit page. A click opens the about page, and the
 * clicked view is ignored.
 */
package com.netease.eplay.post;

import android.view.View;
import android.view.View.OnClickListener;

import com.netease.eplay.home.PageNavigator;

class ExitClickListener implements OnClickListener {

    final UserInfoEditView owner;

    ExitClickListener(UserInfoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        PageNavigator.openAboutPage();
    }
}
