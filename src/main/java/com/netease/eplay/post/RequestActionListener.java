/*
 * Handles the accept, block and ignore buttons of one friend request row, chosen by the clicked
 * view's id. Each action sends its request through MessageManager with the owning FriendListView
 * as receiver. Block and ignore also remove the request from the cache and refresh the list at
 * once, while accept relies on the RecvFriendAccept reply that FriendListView handles.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.content.Friend;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.BlockRequest;
import com.netease.eplay.packet.FriendAcceptRequest;
import com.netease.eplay.packet.FriendIgnoreRequest;
import com.netease.eplay.recv.RecvFriendIgnore;

class RequestActionListener implements View.OnClickListener
{
    final FriendListView owner;
    Friend friend;

    RequestActionListener(FriendListView friendListView, Friend friendNew)
    {
        owner = friendListView;
        friend = friendNew;
    }

    public void onClick(View v)
    {
    	int id = v.getId();
    	if (id == R.id.acceptBtn) {
    		FriendAcceptRequest req = new FriendAcceptRequest(friend.id);
    		MessageManager.getInstance().send(req, owner.getSelf());
    	} else if (id == R.id.blockBtn) {
    		BlockRequest req = new BlockRequest(friend.id);
    		MessageManager.getInstance().send(req, owner.getSelf());
    		// Block uses BlockRequest.TYPE as its event type, matching the case that onPageEvent,
    		// canRefresh and refresh each handle.
    		owner.onPageEvent(BlockRequest.TYPE, friend);
        	owner.tryRefresh(BlockRequest.TYPE);
    	} else if (id == R.id.ignoreBtn) {
    		FriendIgnoreRequest req = new FriendIgnoreRequest(friend.id);
    		MessageManager.getInstance().send(req, owner.getSelf());
    		owner.onPageEvent(RecvFriendIgnore.TYPE, friend);
        	owner.tryRefresh(RecvFriendIgnore.TYPE);
    	}
		
    }
}
