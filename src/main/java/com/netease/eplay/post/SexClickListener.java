/*
 * A tap on the sex row only hides the keyboard of the nickname field.
 */
package com.netease.eplay.post;

import android.view.View;
import android.view.View.OnClickListener;

class SexClickListener implements OnClickListener {

    final UserInfoEditView owner;

    SexClickListener(UserInfoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.hideKeyboard(owner.nicknameEdit);
    }
}
