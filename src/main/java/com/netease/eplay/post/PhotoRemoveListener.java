/*
 * Click handler bound to one image slot of the reply editor. It removes that image from the list,
 * reloads the images that shift into earlier slots, and clears and hides the slot freed at the
 * end.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.image.ImageLoader;

public class PhotoRemoveListener implements View.OnClickListener {
	final ReplyEditView owner;
	int position;

	PhotoRemoveListener(ReplyEditView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {

		// This check runs before the removal, so removing the only image brings the add button
		// back.
		if (owner.imageList.size() == 1)
			owner.addImageButton.setVisibility(View.VISIBLE);
		
		owner.imageList.remove(position);
		owner.imageCount--;

		for (int i = position; i < owner.imageList.size(); i++) {
			ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY,
					owner.imageList.get(i).toString(), owner.imageViews[i]);
		}

		owner.imageViews[owner.imageList.size()].setImageBitmap(null);
		owner.imageContainers[owner.imageList.size()].setVisibility(View.GONE);

		owner.updateImageCountText();
	};
}
