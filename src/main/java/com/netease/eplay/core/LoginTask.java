/*
 * Runs one login attempt off the UI thread. It connects, sets the primary key, fetches a session
 * key and sets it as the secondary key, then sends the login request. The outcome reaches the
 * caller's listener on the UI thread, and after that the queued sends are flushed or failed. The
 * login reply is kept in a field between the two phases.
 */
package com.netease.eplay.core;

import android.os.AsyncTask;

import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.LoginRequest;
import com.netease.eplay.packet.CipherKeyRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetCipherKey;

class LoginTask extends AsyncTask {
	final MessageManager  owner;

	private LoginRequest loginRequest;
	private MessageListener listener;
	private RecvBase loginResult;

	public LoginTask(MessageManager  owner, LoginRequest request, MessageListener listener) { super(); this.owner = owner; 
		this.loginRequest = request;
		this.listener = listener;
	} 
	  
	/**
	 * Any exception, such as the ClassCastException from a reply of another type, is logged and
	 * the method returns false.
	 */
	protected Boolean loginInBackground(Void... params) {
		try {
			if (!owner.connection.connect()) {
				return Boolean.valueOf(false);
			} else {
				owner.connection.setPrimaryKey(owner.buildKeyString());
				int gameId = loginRequest.gameId;
				String sKey = loginRequest.sKey;
				String userId = loginRequest.userId;
				long curTime = TimeUtils.currentTimeMillis();
				// The sequence is the timestamp in whole seconds, so 5,432 ms gives 5.
				int iSequence = (int) (curTime / 1000L);
				CipherKeyRequest cipherReq = new CipherKeyRequest(gameId, sKey, userId, iSequence);
				cipherReq.setTimestamp(curTime);
				cipherReq.setSequence(iSequence);
				RecvBase cipherResult = owner.connection.sendAndWait(cipherReq);
				if (cipherResult != null) {
					RecvGetCipherKey cipherKey = (RecvGetCipherKey) cipherResult;
					int keyLen = cipherKey.keyLen;
					String key = cipherKey.sessionKey;
					// A zero length, or one that differs from the key string's length, rejects the
					// key, and no login request is sent.
					if (keyLen != 0 && keyLen == key.length()) {
						owner.connection.setSecondaryKey(key);
						loginResult = owner.connection.sendAndWait(loginRequest);
						if (loginResult != null) {
							return Boolean.valueOf(true);
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}

		return Boolean.valueOf(false);
	}

	protected void onLoginResult(Boolean result) {
		if (!result) {
			try {
				listener.OnMessageSendFailed(loginRequest, SendError.LOGIN_FAILED);
			} catch (Exception e) {
				Logger.logError(e);
			}
		} else {
			try {
				listener.OnMessageReceived(loginRequest.getOpcode(), loginResult);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

		// This runs after both outcomes, because flushPendingSends checks the login state itself
		// to choose between sending and failing the queue.
		owner.flushPendingSends();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because loginAndSend passes a Void array.
		return this.loginInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onLoginResult((Boolean) result);
	}
}
