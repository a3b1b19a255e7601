/*
 * Any change of the checked sex radio button only hides the nickname field's keyboard; the choice
 * itself is read by getSex at save time.
 */
package com.netease.eplay.post;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class SexCheckListener implements OnCheckedChangeListener {

    final UserInfoEditView owner;

    SexCheckListener(UserInfoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.hideKeyboard(owner.nicknameEdit);
    }
}
