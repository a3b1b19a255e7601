/*
 * Handles the dismissal of the picker opened straight from PhotoChooseClickListener. The dialog's
 * selection replaces selectedPhotos, only the first Uri is passed to handleImageUri, and a null or
 * empty selection returns without change.
 */
package com.netease.eplay.post;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.net.Uri;

class PhotoPickDismissListener implements OnDismissListener {

    final PhotoChooseClickListener owner;

    PhotoPickDismissListener(PhotoChooseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.selectedPhotos = owner.owner.photoPickerDialog.getSelectedImages();
        if (owner.selectedPhotos == null || owner.selectedPhotos.size() == 0) {
            return;
        }
        Uri uri = (Uri) owner.selectedPhotos.get(0);
        owner.owner.handleImageUri(uri);
    }
}
