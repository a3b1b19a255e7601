/*
 * When the list asks for more rows, raises the view's shared page index and requests that page,
 * with the view receiving the reply.
 */
package com.netease.eplay.post;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.UserPostsRequest;
import com.netease.eplay.view.LoadingListener;

/**
 * 列表加载更多
 */

class UserPostLoadMoreListener implements LoadingListener {

	final UserPostListView owner;

	/*
	 * 构造函数
	 */
	UserPostLoadMoreListener(UserPostListView creator) {
		owner = creator;
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		owner.pageIndex++;
		UserPostsRequest request = new UserPostsRequest(owner.userId, owner.pageIndex);
		MessageManager.getInstance().send(request, owner.getSelf());
	}
}
