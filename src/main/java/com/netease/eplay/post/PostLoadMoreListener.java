/*
 * When the list asks for more, requests the owner's post from its nextFloor, so each page starts
 * one past the last reply id held in ReplyCache.
 */
package com.netease.eplay.post;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.PostContentRequest;
import com.netease.eplay.view.LoadingListener;

class PostLoadMoreListener implements LoadingListener {
	final PostContentView owner;

	PostLoadMoreListener(PostContentView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		PostContentRequest req = new PostContentRequest(owner.postId,
				owner.nextFloor);
		MessageManager.getInstance().send(req, owner.getSelf());
	}
}
