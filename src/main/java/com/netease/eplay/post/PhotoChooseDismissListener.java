/*
 * When the picker dialog opened from PhotoChooseCallback closes, its selection is copied into the
 * click listener's selectedPhotos. Only the first Uri goes to the edit view's handleImageUri, and
 * a null or empty selection does nothing.
 */
package com.netease.eplay.post;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.net.Uri;

class PhotoChooseDismissListener implements OnDismissListener {

    final PhotoChooseCallback owner;

    PhotoChooseDismissListener(PhotoChooseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.selectedPhotos = owner.owner.owner.photoPickerDialog.getSelectedImages();
        if (owner.owner.selectedPhotos == null || owner.owner.selectedPhotos.size() == 0) {
            return;
        }
        Uri uri = (Uri) owner.owner.selectedPhotos.get(0);
        owner.owner.owner.handleImageUri(uri);
    }
}
