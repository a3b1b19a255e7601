/*
 * Handles the return from the portrait selection page opened by PhotoChooseClickListener. If an
 * asset portrait path was picked, it becomes the edit view's photo and is loaded from assets. If
 * none was picked, the gallery picker dialog opens so the user can choose an image instead. The
 * state lives on the edit view (photoPath, photoSource, photoPickerDialog) and on the click
 * listener (selectedPhotos).
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.dialog.ImageSelectDialog;
import com.netease.eplay.home.PageCallback;
import com.netease.eplay.image.PortraitAssets;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.upload.AssetImageCompressor;

import java.util.ArrayList;

class PhotoChooseCallback implements PageCallback {

    final PhotoChooseClickListener owner;

    PhotoChooseCallback(PhotoChooseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPageClosed(View content) {
        // Page contents other than PhotoSelectView are ignored.
        if (content instanceof PhotoSelectView) {
            PhotoSelectView view = (PhotoSelectView) content;
            String path = view.getSelectedPhoto();
            if (path != null) {
                // Picking the path already in use changes nothing, so photoPath and photoSource
                // stay as they are and nothing is reloaded.
                if (!path.equals(owner.owner.photoPath)) {
                    owner.owner.photoPath = path;
                    owner.owner.photoSource = new AssetImageCompressor(owner.owner.getContext(), path);
                    ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, PortraitAssets.toAssetUri(path), owner.owner.photoView);
                }
            } else {
                // The picker dialog is made once and kept on the edit view, and
                // PhotoChooseClickListener reuses the same instance.
                if (owner.owner.photoPickerDialog == null) {
                    owner.owner.photoPickerDialog = new ImageSelectDialog(owner.owner.getContext(), R.style.dialog_image_preview, 1);
                    owner.owner.photoPickerDialog.setOnDismissListener(new PhotoChooseDismissListener(this));
                }
                // Each opening hands the dialog a new empty list, which is kept in selectedPhotos.
                owner.selectedPhotos = new ArrayList();
                owner.owner.photoPickerDialog.setSelectedImages(owner.selectedPhotos);
                owner.owner.photoPickerDialog.show();
            }
        }
    }
}
