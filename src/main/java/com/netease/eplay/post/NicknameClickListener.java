/*
 * A tap on the nickname row only calls the owner's hideKeyboard for the nickname field; the
 * clicked view is ignored.
 */
package com.netease.eplay.post;

import android.view.View;
import android.view.View.OnClickListener;

class NicknameClickListener implements OnClickListener {

    final UserInfoEditView owner;

    NicknameClickListener(UserInfoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.hideKeyboard(owner.nicknameEdit);
    }
}
