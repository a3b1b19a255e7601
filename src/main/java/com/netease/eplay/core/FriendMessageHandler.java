/*
 * Mirrors incoming friend messages into FriendCache. A received friend request goes to
 * addFriendRequest and an accepted request goes to updateFriend, each only when the message
 * carries a friend. isSupportedCode reports whether a message type is one of these two, and send
 * failures are ignored.
 */
package com.netease.eplay.core;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.Friend;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendReceiveAccepted;
import com.netease.eplay.recv.RecvFriendReceiveAdd;

public class FriendMessageHandler implements MessageListener {

    /**
     * The only two message types handled; isSupportedCode searches this array and
     * OnMessageReceived switches on the same constants.
     */
    private int[] supportedCodes = { RecvFriendReceiveAdd.TYPE, RecvFriendReceiveAccepted.TYPE };

    @Override
    public void OnMessageReceived(int code, RecvBase recvMessage) {
        Friend friend;
        switch (code) {
        case RecvFriendReceiveAdd.TYPE:
            friend = ((RecvFriendReceiveAdd) recvMessage).friend;
            // A message whose friend is null leaves the cache untouched, in both cases.
            if (friend != null) {
                FriendCache.addFriendRequest(friend);
            }
            break;
        case RecvFriendReceiveAccepted.TYPE:
            friend = ((RecvFriendReceiveAccepted) recvMessage).friend;
            if (friend != null) {
                FriendCache.updateFriend(friend);
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void OnMessageSendFailed(BaseRequest request, SendError error) {

    }

    /**
     * Linear scan that stops at the first match, so RecvFriendReceiveAdd.TYPE returns true and any
     * code not in supportedCodes returns false.
     */
    public boolean isSupportedCode(int code) {
        boolean supported = false;
        for (int i = 0; i < supportedCodes.length; i++) {
            if (supportedCodes[i] == code) {
                supported = true;
                break;
            }
        }
        return supported;
    }

}
