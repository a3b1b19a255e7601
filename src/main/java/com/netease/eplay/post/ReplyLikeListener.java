/*
 * After a successful like of a reply, raises that reply's in-memory likeCount by one; the reply
 * row reads it when it next binds.
 */
package com.netease.eplay.post;

import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.view.LikeSuccessListener;

class ReplyLikeListener implements LikeSuccessListener {
	final PostContentAdapter owner;
	private final ReplyContent reply;

	ReplyLikeListener(PostContentAdapter owner,ReplyContent reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public void onLikeSuccess() {
		reply.likeCount++;
	}
}
