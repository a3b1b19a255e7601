/*
 * Feeds the select dialog's folder list into the popup's list view. It reads the owner's buckets
 * on every call, so notifyDataSetChanged after buckets is reassigned shows the new list. Each row
 * shows the folder's first image, its name with its image count, and a check mark on the folder
 * now shown.
 */
package com.netease.eplay.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.ImageFolder;
import com.netease.eplay.image.ImageLoader;

class BucketListAdapter extends BaseAdapter {

	final ImageSelectDialog owner;

	public BucketListAdapter(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which also keeps getItem and getView from being called on
		// it.
		return owner.buckets == null ? 0 : owner.buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getContext()).inflate(
					R.layout.pop_image_bucket_select_item, parent, false);

			holder = new BucketViewHolder(this);
			holder.firstImage = (ImageView) convertView
					.findViewById(R.id.firstImage);
			holder.bucketName = (TextView) convertView
					.findViewById(R.id.bucketName);

			holder.markCheckBox = (CheckBox) convertView
					.findViewById(R.id.markCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		ImageFolder item = (ImageFolder) getItem(position);
		ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, item.path, holder.firstImage);

		// For example, a folder named Camera holding 12 images reads "Camera (12)".
		String nameAndCount = item.name + " (" + item.count + ")";
		holder.bucketName.setText(nameAndCount);

		// Both branches set visibility and check state because rows are recycled. A reused row
		// would otherwise keep the mark of the folder it showed before.
		if (item.name.equals(owner.currentBucket)) {
			holder.markCheckBox.setVisibility(View.VISIBLE);
			holder.markCheckBox.setChecked(true);
		} else {
			holder.markCheckBox.setVisibility(View.INVISIBLE);
			holder.markCheckBox.setChecked(false);
		}

		return convertView;
	}
}
