/*
 * Handles a tap on an image slot's delete button in PostEditView. It removes that slot's image
 * from the owner's imageList and moves the later thumbnails down one slot. It then hides the freed
 * last slot, so slot i keeps showing list entry i.
 */
package com.netease.eplay.post;

import android.net.Uri;
import android.view.View;

import com.netease.eplay.image.ImageLoader;

public class ImageDeleteListener implements View.OnClickListener {
    int imageIndex;
    final PostEditView owner;

    ImageDeleteListener(PostEditView owner, int index) {
        this.owner = owner;
        imageIndex = index;
    }

    @Override
    public void onClick(View view) {
        if (owner.imageList.size() == 3) {// a slot frees up, allow adding again
            owner.addImageButton.setVisibility(View.VISIBLE);
        }


        // clicked slot holds a selected image
        if (imageIndex < owner.imageList.size()) {
            // Example: deleting index 0 of three images reloads slots 0 and 1 with the former
            // entries 1 and 2, then clears slot 2.
            owner.imageList.remove(imageIndex);
            owner.imageCount -= 1;

            // reload the thumbnails that shifted forward
            for (int i = imageIndex; i < owner.imageList.size(); ++i) {
                ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, ((Uri) owner.imageList.get(i)).toString(), owner.imageViews[i]);

            }

            // clear the now unused last slot
            int target = owner.imageList.size();
            owner.imageViews[target].setImageBitmap(null);
            owner.imageContainers[target].setVisibility(View.GONE);

            owner.updateImageCountText();
        } else {
            // This branch runs when the slot index is at or past the list size. It clears that
            // slot and every later slot up to 3, and leaves the list, the count and the text
            // unchanged.
            for (int i = imageIndex; i < 3; ++i) {
                owner.imageViews[i].setImageBitmap(null);
                owner.imageContainers[i].setVisibility(View.GONE);

            }
        }
    }
}
