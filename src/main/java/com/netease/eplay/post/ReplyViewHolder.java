package com.netease.eplay.post;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReportView;

/**
 * Child views of a reply row of the post page, kept in the view tag. image is set only in rows
 * made for replies with a picture.
 */
class ReplyViewHolder {

	final PostContentAdapter adapter;

	ImageView avatar;
	ImageView image;
	TextView userName;
	/**
	 * Shows the floor ("第N楼").
	 */
	TextView floorText;
	/**
	 * Shows the reply date.
	 */
	TextView dateText;
	TextView contentText;
	LikeView likeView;
	ReportView reportView;
	/**
	 * Width taken beside the picture: row padding plus the avatar and its margins.
	 */
	int reservedWidth;
	/**
	 * Key of the reply last bound into this row; null until the first full bind.
	 */
	String contentKey;

	ReplyViewHolder(PostContentAdapter adapter) {
		this.adapter = adapter;
	}
}
