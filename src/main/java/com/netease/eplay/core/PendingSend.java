/*
 * Holds a request and its listener, either in the pre-login queue or carried by message 39173.
 */
package com.netease.eplay.core;

import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;

class PendingSend {
	final MessageManager  owner;

	PendingSend(MessageManager  owner) { this.owner = owner; } 

	public MessageListener listener;
	public BaseRequest request;
}
