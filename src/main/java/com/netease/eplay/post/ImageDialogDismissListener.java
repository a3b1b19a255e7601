/*
 * Applies the selection made in the image dialog once it closes. The owner's imageList is replaced
 * by the dialog's list, and up to three entries are drawn into slots. The unused slots are
 * cleared, and the add button and count text are updated to match.
 */
package com.netease.eplay.post;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.netease.eplay.image.ImageLoader;

class ImageDialogDismissListener implements DialogInterface.OnDismissListener {
    final PostEditView owner;

    ImageDialogDismissListener(PostEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //update UI for userselected photo
        owner.imageList = owner.imageSelectDialog.getSelectedImages();
        // imageCount is capped at 3 even if the dialog returns more. Example: with 2 selected,
        // slots 0 and 1 are shown, slot 2 is cleared and the add button stays visible.
        owner.imageCount = owner.imageList.size() > 3 ?
                3 :
                owner.imageList.size();
        // show the selected images
        for (int i = 0; i < owner.imageCount; ++i) {
            owner.imageContainers[i].setVisibility(View.VISIBLE);
            ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, ((Uri) owner.imageList.get(i)).toString(), owner.imageViews[i]);

        }

        if (owner.imageCount == 3) {//not display button
            owner.addImageButton.setVisibility(View.GONE);
        } else {
            owner.addImageButton.setVisibility(View.VISIBLE);
        }


        // clear the slots no longer in use
        for (int i = owner.imageCount; i < 3; ++i) {
            owner.imageViews[i].setImageBitmap(null);
            owner.imageContainers[i].setVisibility(View.GONE);

        }

        owner.updateImageCountText();
    }
}
