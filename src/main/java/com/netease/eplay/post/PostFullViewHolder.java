package com.netease.eplay.post;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.ReportView;

/**
 * Child views of the post row (row 0) of the post page, kept in the view tag.
 */
class PostFullViewHolder {

	final PostContentAdapter adapter;

	ImageView photo; // 头像
	TextView userName;
	TextView passTime;
	TextView contentText;
	ReportView reportView;
	ReplyView replyView;
	LikeView likeView;
	LinearLayout imageContainer;
	/**
	 * Horizontal padding of the row, taken off the content width to size the pictures.
	 */
	int horizontalPadding;
	/**
	 * Key of the post last bound into this row; null until the first full bind.
	 */
	String contentKey;

	PostFullViewHolder(PostContentAdapter adapter) {
		this.adapter = adapter;
	}
}
