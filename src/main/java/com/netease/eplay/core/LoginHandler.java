/*
 * Runs on the looper given at construction. For MSG_LOGIN it sends the manager's stored login
 * request through MessageManager, with the shared LoginManager as listener. A missing request is
 * ignored.
 */
package com.netease.eplay.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginHandler extends Handler {
	
	final LoginManager owner;
	
	LoginHandler(LoginManager manager, Looper looper)
	{
		super(looper);
		owner = manager;
	}
	
	public void handleMessage(Message msg) {
		// login message posted by LoginManager.startLogin()
		if (msg.what == LoginManager.MSG_LOGIN && owner.loginMessage != null) {
			MessageManager.getInstance().loginAndSend(owner.loginMessage, LoginManager.INSTANCE);
		}
	}
}
