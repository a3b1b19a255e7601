/*
 * On dismiss, copies the image select dialog's selection into the reply editor and updates its
 * image slots, add button and count text to match.
 */
package com.netease.eplay.post;

import android.content.DialogInterface;
import android.view.View;

import com.netease.eplay.image.ImageLoader;

/**
 * Runs when the image select dialog closes: takes its selection as the reply's image list and
 * shows the first imageCount slots.
 */
class PhotoGridDismissListener implements DialogInterface.OnDismissListener {
	final ReplyEditView owner;

	PhotoGridDismissListener(ReplyEditView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		owner.imageList = owner.imageSelectDialog.getSelectedImages();
		
		// More than one selected image is held to a count of one. For example, three selected
		// images give imageCount 1, so only slot 0 is filled.
		if (owner.imageList.size() > 1)
			owner.imageCount = 1;
		else
			owner.imageCount = owner.imageList.size();
		
		for (int i = 0; i < owner.imageCount; i++) {
			owner.imageContainers[i].setVisibility(View.VISIBLE);
			ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY,
					owner.imageList.get(i).toString(), owner.imageViews[i]);
		}
		
		// With one image shown the add button is hidden; with none it is shown again.
		if (owner.imageCount == 1)
			owner.addImageButton.setVisibility(View.GONE);
		else
			owner.addImageButton.setVisibility(View.VISIBLE);

		// Slots from imageCount to the end are cleared and hidden, so a slot filled by an earlier
		// selection does not stay visible.
		for (int i = owner.imageCount; i < owner.imageContainers.length; i++) {
			owner.imageViews[i].setImageBitmap(null);
			owner.imageContainers[i].setVisibility(View.GONE);
		}

		owner.updateImageCountText();
	}
}
