/*
 * After a successful like of the post, raises the post's in-memory likeCount by one; the post row
 * reads this count when it binds.
 */
package com.netease.eplay.post;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.view.LikeSuccessListener;

class PostLikeListener implements LikeSuccessListener {
	final PostContentAdapter owner;
	private final PostContent post;

	PostLikeListener(PostContentAdapter owner,PostContent post) {
		this.owner = owner;
		this.post = post;
	}

	@Override
	public void onLikeSuccess() {
		post.likeCount++;
	}
}
