/*
 * Holds a post row's child views and the key of the post last bound, which the adapter compares to
 * skip rebinding; imageViews is left null for text-only rows.
 */
package com.netease.eplay.post;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.SquareImageView;

/**
 * 列表 Item 内容持有者
 */

class UserPostViewHolder {

	final UserPostAdapter owner;
	
	SquareImageView imageViews[];
	ImageView avatar; // 头像
	TextView nameView; // 用户名
	TextView timeView; // 时间
	LikeView likeView; // 赞
	TextView contentView; // 正文
	String boundContent; // 当前绑定内容
	
	/*
	 * 构造函数
	 */
	UserPostViewHolder(UserPostAdapter creator) {
		owner = creator;
	}

}
