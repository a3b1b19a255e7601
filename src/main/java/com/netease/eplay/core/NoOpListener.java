/*
 * Ignores both callbacks; postSend puts it in place of a null listener, so the results are
 * dropped.
 */
package com.netease.eplay.core;

import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.recv.RecvBase;

class NoOpListener implements MessageListener {
	final MessageManager  owner;

	NoOpListener(MessageManager  owner) { this.owner = owner; } 

	public void OnMessageReceived(int code, RecvBase data) {
	}

	public void OnMessageSendFailed(BaseRequest request, SendError error) {
	}
}
