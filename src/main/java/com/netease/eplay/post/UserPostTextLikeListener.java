/*
 * After a successful like on a text-only row, raises the stored like count of that post, so later
 * binds show it.
 */
package com.netease.eplay.post;

import com.netease.eplay.content.UserPost;
import com.netease.eplay.view.LikeSuccessListener;

class UserPostTextLikeListener implements LikeSuccessListener {

	final UserPostAdapter owner;
	private final UserPost post; // 当前主题内容

	/*
	 * 构造方法
	 */
	UserPostTextLikeListener(UserPostAdapter creator, UserPost data) {
		owner = creator;
		post = data;
	}
	
	@Override
	public void onLikeSuccess() {
		post.likeCount++;
	}
}
