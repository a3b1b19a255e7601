/*
 * When the crop dialog closes, its cropped bitmap becomes the edit view's pending photo. The
 * compressor is preloaded with the bitmap and becomes photoSource, and the preview shows the
 * bitmap. A null crop result leaves the view unchanged.
 */
package com.netease.eplay.post;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;

import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.image.upload.BitmapImageCompressor;

class CropDismissListener implements OnDismissListener {

    final UserInfoEditView owner;
    private final BitmapImageCompressor photoLoader;

    CropDismissListener(UserInfoEditView owner, BitmapImageCompressor photoLoader) {
        this.owner = owner;
        this.photoLoader = photoLoader;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Bitmap croppedImage = owner.cropDialog.getCroppedImage();
        if (croppedImage != null) {
            this.photoLoader.setPreloadedBitmap(croppedImage);
            owner.photoSource = photoLoader;
            // photoPath is set to the current time in milliseconds as a string, and the save click
            // sends it as the signature.
            owner.photoPath = String.valueOf(TimeUtils.currentTimeMillis());
            owner.photoView.setImageBitmap(croppedImage);
        }
    }
}
