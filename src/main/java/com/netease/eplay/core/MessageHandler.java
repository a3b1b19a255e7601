/*
 * Dispatches three kinds of message on the main looper: arriving replies (39169), request timeouts
 * from TimeoutThread (39171) and sends handed over by postSend (39173). It reads and updates the
 * owner's pending requests, standing listeners and timeout counter.
 */
package com.netease.eplay.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.listener.MessageListener;

import java.util.ArrayList;
import java.util.Map;

class MessageHandler extends Handler {
	final MessageManager  owner;

	MessageHandler(MessageManager  owner, Looper looper) { super(looper); this.owner = owner; } 
	  

	public void handleMessage(Message msg) {
        if (msg.what == 39169) {
            try {
                // Any arrival ends a run of timeouts, so only consecutive timeouts lead to a
                // disconnect.
                owner.timeoutCount = 0;
                Bundle bundle = msg.getData();
                int msgCode = bundle.getInt("Opcode");
                RecvBase messageData = (RecvBase) bundle.getParcelable("Data");
                if (messageData == null) {
                    return;
                }
                if (owner.globalListener != null) {
                    if (owner.globalListener.isSupportedCode(msgCode)) {
                        owner.globalListener.OnMessageReceived(msgCode, messageData);
                    }
                }

                // For each reply, only the first pending request with this opcode, in HashMap
                // order, is answered and removed.
                Map.Entry entry = owner.findEntry(msgCode);
                if (entry != null) {
                    BaseRequest request = (BaseRequest) entry.getKey();
                    MessageListener handler = (MessageListener) entry.getValue();

                    owner.pendingRequests.remove(request);
                    handler.OnMessageReceived(msgCode, messageData);
                }

                // Standing listeners from addListener get every reply for the opcode, whether or
                // not a request was pending.
                ArrayList arrayList = null;
                arrayList = (ArrayList) owner.listeners.get(Integer.valueOf(msgCode));

                if (arrayList != null) {
                    for (int i = 0; i < arrayList.size(); ++i) {
                        MessageListener listener = (MessageListener) arrayList.get(i);
                        listener.OnMessageReceived(msgCode, messageData);
                    }
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else if (msg.what == 39171) {
            try {
                BaseRequest request = (BaseRequest) msg.obj;
                MessageListener handler = (MessageListener) owner.pendingRequests.get(request);
                // A request that was already answered is no longer pending, so its late timeout is
                // ignored.
                if (handler != null) {
                    owner.pendingRequests.remove(request);
                    handler.OnMessageSendFailed(request, SendError.TIMEOUT);
                    owner.timeoutCount++;
                    // The disconnect happens on the fourth consecutive timeout: counts 1 to 3 pass
                    // and 4 exceeds MAX_TIMEOUT_COUNT. The counter then resets and every other
                    // pending request fails with TIMEOUT.
                    if (owner.timeoutCount > MessageManager.MAX_TIMEOUT_COUNT) {
                        owner.timeoutCount = 0;
                        owner.failPendingRequests();
                        owner.connection.disconnect(false);
                    }
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else if (msg.what == 39173) {
            PendingSend ps = (PendingSend) msg.obj;
            // send accepts only the owner thread, so this path works only when init ran on the
            // main thread.
            owner.send(ps.request, ps.listener);
        }

        super.handleMessage(msg);
    }
}
