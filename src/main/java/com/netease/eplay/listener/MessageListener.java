/*
 * Receives a network reply along with its integer key, and is told when a request failed to send,
 * along with the error.
 */
package com.netease.eplay.listener;

import com.netease.eplay.core.SendError;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.recv.RecvBase;

import org.json.JSONException;

public interface MessageListener {

    void OnMessageReceived(int key, RecvBase data) throws JSONException;

    void OnMessageSendFailed(BaseRequest data, SendError error) throws JSONException;

}
