/*
 * Requests the next page of likes when the list asks for more. The owning view's pageIndex is
 * raised first, then a request for that userId and page is sent, with owner.getSelf() passed as
 * the listener.
 */
package com.netease.eplay.post;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.GetUserLikesRequest;
import com.netease.eplay.view.LoadingListener;

class LikesLoadMoreListener implements LoadingListener {

    final UserLikesView owner;

    LikesLoadMoreListener(UserLikesView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.pageIndex++;
        GetUserLikesRequest req = new GetUserLikesRequest(owner.userId, owner.pageIndex);
        MessageManager.getInstance().send(req, owner.getSelf());
    }
}
