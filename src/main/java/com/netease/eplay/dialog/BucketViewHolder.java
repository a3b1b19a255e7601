/*
 * Caches a folder row's child views. The list adapter stores it as the row's tag, so recycled rows
 * skip findViewById.
 */
package com.netease.eplay.dialog;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {

	final BucketListAdapter adapter;

	BucketViewHolder(BucketListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView firstImage;
	TextView bucketName;
	CheckBox markCheckBox;

}
