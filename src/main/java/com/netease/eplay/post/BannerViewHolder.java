/*
 * Caches the four child widgets of one banner page so rebinding skips findViewById.
 */
package com.netease.eplay.post;

import android.widget.ImageView;
import android.widget.TextView;

class BannerViewHolder {

	BannerViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView photo;
	public TextView nameText;
	public TextView replyCount;
	public TextView contentText;
	final BannerAdapter adapter;
}
