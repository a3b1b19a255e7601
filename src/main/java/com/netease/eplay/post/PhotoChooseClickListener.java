/*
 * Click handler for the photo row of the edit page. It first hides the keyboard. When portrait
 * assets exist, it opens the portrait selection page, passing the current photoPath and a
 * PhotoChooseCallback. Otherwise it opens the gallery picker dialog directly, creating it on first
 * use. selectedPhotos holds the list given to the dialog, and the dismiss listeners overwrite it
 * with the dialog's selection.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.netease.eplay.R;
import com.netease.eplay.dialog.ImageSelectDialog;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.image.PortraitAssets;

import java.util.ArrayList;

class PhotoChooseClickListener implements OnClickListener {

    final UserInfoEditView owner;
    ArrayList selectedPhotos;
    private final Context context;

    PhotoChooseClickListener(UserInfoEditView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard(owner.nicknameEdit);
        if (PortraitAssets.hasPortraitImages(context)) {
            PageNavigator.openPhotoSelectPage(owner.photoPath, new PhotoChooseCallback(this));
        } else {
            if (owner.photoPickerDialog == null) {
                owner.photoPickerDialog = new ImageSelectDialog(owner.getContext(), R.style.dialog_image_preview, 1);
                owner.photoPickerDialog.setOnDismissListener(new PhotoPickDismissListener(this));
            }
            selectedPhotos = new ArrayList();
            owner.photoPickerDialog.setSelectedImages(selectedPhotos);
            owner.photoPickerDialog.show();
        }
    }
}
