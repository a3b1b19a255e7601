/*
 * Switches the select dialog to the tapped folder. It closes the popup, relabels the header
 * button, loads that folder's image paths and hands them to the grid.
 */
package com.netease.eplay.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.netease.eplay.content.ImageFolder;
import com.netease.eplay.image.LocalImageRepository;

class BucketItemClickListener implements AdapterView.OnItemClickListener {

	final ImageSelectDialog owner;
	private final Button button;

	BucketItemClickListener(ImageSelectDialog owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onItemClick(AdapterView adapter, View arg1, int position,
			long arg3) {
		owner.bucketPopup.dismiss();

		// Failures are printed and swallowed after the popup has already closed, and fields set
		// before the failing step keep their new values.
		try {
			ImageFolder newBucket = (ImageFolder) adapter
					.getItemAtPosition(position);
			button.setText(newBucket.name);

			owner.currentBucket = newBucket.name;
			owner.images = LocalImageRepository
					.getInstance().getPaths(newBucket.name);

			owner.imageGrid.setImageList(owner.images);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
