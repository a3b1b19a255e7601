/*
 * Opens a preview of the picked images, or shows the no-selection hint when none are picked. The
 * check applies whatever the preview button's clickable state is.
 */
package com.netease.eplay.dialog;

import android.view.View;
import android.widget.Toast;

import com.netease.eplay.R;

class SelectPreviewListener implements View.OnClickListener {

	final ImageSelectDialog owner;

	SelectPreviewListener(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.selectedImages.size() == 0) {
			Toast.makeText(owner.context,
					owner.context.getString(R.string.hintNoImageSelected),
					Toast.LENGTH_SHORT).show();
		} else {
			owner.previewSelected();
		}

	}

}
