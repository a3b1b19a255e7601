/*
 * Every second, scans the pending requests and posts a 39171 message to the owner's handler for
 * each expired one; MessageHandler decides the outcome on the main looper.
 */
package com.netease.eplay.core;

import android.os.Message;

import com.netease.eplay.packet.BaseRequest;

import java.util.Iterator;
import java.util.Map;

class TimeoutThread extends Thread {
	final MessageManager  owner;

	TimeoutThread(MessageManager  owner) { super();
		this.owner = owner; 
	}
	
	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				break;
			}

			try {
				Iterator it = owner.pendingRequests.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					BaseRequest request = (BaseRequest) entry.getKey();
					// Entries are not removed here, so an expired request is posted again each
					// second until the handler removes it.
					if (request.isExpired()) {
						Message message = new Message();
						message.what = 39171;
						message.obj = request;
						owner.handler.sendMessage(message);
					}
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

	}
}
