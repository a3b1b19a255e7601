/*
 * Supplies one page for each entry of the preview dialog's images, loading each String or Uri
 * through the app's ImageLoader. An entry of any other type gets a page with no picture.
 */
package com.netease.eplay.dialog;

import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.eplay.R;
import com.netease.eplay.image.ImageLoader;

class PreviewPagerAdapter extends PagerAdapter {

	final ImagePreviewDialog owner;

	private LayoutInflater inflater;

	/**
	 * How many upcoming getItemPosition calls must still report POSITION_NONE after a data change.
	 */
	private int pendingRefreshes;

	PreviewPagerAdapter(ImagePreviewDialog owner) {
		this.owner = owner;
		pendingRefreshes = 0;
		inflater = LayoutInflater.from(owner.context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return owner.images == null ? 0 : owner.images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int position;
		// After notifyDataSetChanged, ViewPager asks for the position of each page it holds.
		// Answering POSITION_NONE makes it drop and rebuild that page, so replaced images appear
		// instead of the old views. For example, with 5 images the next 5 calls return
		// POSITION_NONE.
		if (pendingRefreshes > 0) {
			--pendingRefreshes;
			position = POSITION_NONE;
		} else {
			position = super.getItemPosition(object);
		}
		return position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(
				R.layout.view_pager_item_in_image_preview, container, false);
		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);

		Object image = owner.images.get(position);
		if (image instanceof String) {
			ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, (String) image, imageView);
		} else if (image instanceof Uri) {
			ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, ((Uri) image).toString(), imageView);
		}

		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void notifyDataSetChanged() {
		pendingRefreshes = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved and restoreState does nothing, so pages are always rebuilt from the
		// images list.
		return null;
	}
}
