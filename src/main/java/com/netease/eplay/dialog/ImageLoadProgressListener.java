/*
 * Tracks one page's image load. It shows the page's progress bar while loading and hides it when
 * loading ends either way. A loaded bitmap goes into the bitmaps array reached through owner.owner
 * at this page's index, and a failure shows a short toast.
 */
package com.netease.eplay.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter owner;
	private final ProgressBar progressBar;
	private final int index;

	ImageLoadProgressListener(ImagePagerAdapter owner,
			ProgressBar progressBar, int index) {
		this.owner = owner;
		this.progressBar = progressBar;
		this.index = index;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// The slot is written only when the array exists and the index is below its length;
		// otherwise the bitmap is not kept.
		if (owner.owner.bitmaps != null
				&& index < owner.owner.bitmaps.length) {
			owner.owner.bitmaps[index] = loadedImage;
		}
		progressBar.setVisibility(android.view.View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		Toast.makeText(owner.owner.context, "下载图片失败", Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(android.view.View.GONE);
	}

}
