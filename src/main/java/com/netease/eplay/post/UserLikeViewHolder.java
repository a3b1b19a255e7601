package com.netease.eplay.post;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表 Item 内容持有者
 */

class UserLikeViewHolder {

	/**
	 * The adapter that created this holder, kept as a back reference only.
	 */
	final UserLikeAdapter owner;
	
	ImageView photo; // 头像
	TextView nameView; // 用户名
	TextView timeView; // 时间
	

	/*
	 * 构造函数
	 */
	UserLikeViewHolder(UserLikeAdapter creator) {
		owner = creator;
	}

}
