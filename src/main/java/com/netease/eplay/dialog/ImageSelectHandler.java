/*
 * Toggles a grid picture in the select dialog's selection and refreshes the counts. Additions
 * beyond maxCount are refused with a toast.
 */
package com.netease.eplay.dialog;

import android.net.Uri;
import android.widget.Toast;

import com.netease.eplay.R;
import com.netease.eplay.view.ImageSelectListener;

class ImageSelectHandler implements ImageSelectListener {

	final ImageSelectDialog owner;

	ImageSelectHandler(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onImageSelect(int index) {
		Uri selectedImage = Uri.parse((String) owner.images.get(index));
		boolean changed = false;

		if (owner.selectedImages.contains(selectedImage)) {
			owner.selectedImages.remove(selectedImage);
			owner.updateFinishButton();
		} else {
			int currSize = owner.selectedImages.size();
			if (currSize < owner.maxCount) {
				owner.selectedImages.add(selectedImage);
				owner.updateFinishButton();
				changed = true;
			} else {
				Toast.makeText(owner.context,
						owner.context.getString(R.string.only_choose_num),
						Toast.LENGTH_SHORT).show();
			}
		}

		// True only when a picture was added; a removal or a refused addition returns false. For
		// example, with maxCount 9 and 9 already picked, a tenth is refused.
		return changed;
	}

}
