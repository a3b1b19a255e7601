package com.netease.eplay.post;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.netease.eplay.cache.ObjectCache;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;
import com.netease.eplay.image.ImageSizes;
import com.netease.eplay.image.ImageUrlSizes;

/**
 * Sizes a post picture from the loaded bitmap, no wider than the content width, and remembers the
 * size under its url so a rebind sizes the view before the picture arrives.
 */
class ImageScaleListener extends SimpleImageLoadingListener {
	final PostContentAdapter owner;

	ImageScaleListener(PostContentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The loader's uri carries the size suffix; the cache key is the attachment's own url.
		String url = ImageUrlSizes.stripSize(imageUri);
		if (bitmap == null || !(view instanceof ImageView) || ObjectCache.get(url) != null) {
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int maxWidth = ScreenLayout.getContentWidth() - view.getPaddingLeft() - view.getPaddingRight();
		// Example: 1200x900 with 600 available gives 600x450.
		if (maxWidth > 0 && width > maxWidth) {
			height = height * maxWidth / width;
			width = maxWidth;
		}
		ImageSizes.applySize(view, width, height, 0, ScreenLayout.getPostImageTopMargin(), 0, 0);
		ObjectCache.put(url, new Size(width, height));
	}
}
