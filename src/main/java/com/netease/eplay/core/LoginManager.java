/*
 * Tracks one login session as a singleton with three states: logged out, logging in and logged in.
 * login stores the request and calls startLogin. On the thread that ran init, startLogin sends the
 * request through MessageManager directly; from any other thread it posts MSG_LOGIN to the
 * main-looper handler. OnMessageReceived moves to logged in when the reply carries self info, and
 * send failures move back to logged out. init must run first, since it records the owner thread
 * and creates the handler.
 */
package com.netease.eplay.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.LoginRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvLogin;

public class LoginManager implements MessageListener{
    
	private static final int STATE_LOGGED_OUT = 1;
	private static final int STATE_LOGGED_IN = 2;
	private static final int STATE_LOGGING_IN = 3;
	
    /**
     * LoginHandler checks for this code.
     */
    static final int MSG_LOGIN = 0x1111;
	static LoginManager INSTANCE = new LoginManager();
	
	LoginRequest loginMessage;
	private int state;
	private Handler handler;
	private long ownerThreadId;
	/**
	 * Set on the first successful login reply and cleared by login and reset. markLoggedOut
	 * changes only state and leaves this flag alone.
	 */
	private boolean loginFlag;
	
	private LoginManager() {}
	
	public void init(Context context) {
		state = STATE_LOGGED_OUT;
		loginMessage = null;
		ownerThreadId = Thread.currentThread().getId();
		loginFlag = false;
		handler = new LoginHandler(this, context.getMainLooper());
	}
	
	public void reset() {
		state = STATE_LOGGED_OUT;
		loginMessage = null;
		loginFlag = false;
		handler = null;
	}
	
	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void markLoggedOut() {
		state = STATE_LOGGED_OUT;
	}
	
	/**
	 * Start login with the given account
	 * 
	 * @param gameId the game id
	 * @param account account name
	 */
	public void login(int gameId, String gameKey, String account) {
	    Logger.logInfo("Eplay login");
	    
		if (TextUtils.isEmpty(account)) { // the new login account must not be null
			Logger.logError("Login account is empty");
			return;
		}
		loginFlag = false;
		markLoggedOut(); // clear last login
		
		LoginRequest newLoginMessage = new LoginRequest(gameId, gameKey, account);
		
		// if new login message is the same with the previous one, don't
		// save it
		if (loginMessage == null || !loginMessage.equals(newLoginMessage)) {
			loginMessage = newLoginMessage;
		}
		
		startLogin();
	}
	
    public synchronized void startLogin() {
        Logger.logInfo("Eplay inner login");
        if (loginMessage == null) {
        	Logger.logError("Login message is null");
            return;
        }
            
        // A call made while a login is pending returns early, so repeated calls send a single
        // request until a reply or a send failure changes the state.
        if (state == STATE_LOGGING_IN) {
        	Logger.logInfo("Login is processing");
            return;
        }
        
        // login processing, ready to send
        state = STATE_LOGGING_IN;
        
        // if called from the thread that ran init(), send message now; otherwise
        // send it through the main looper
        if (ownerThreadId == Thread.currentThread().getId()) {
        	MessageManager.getInstance().loginAndSend(loginMessage, this);
        } else {
	        Message message = new Message();
	        message.what = MSG_LOGIN;
	        if (handler != null)
	        	handler.sendMessage(message);
        }
    }

	@Override
	public void OnMessageReceived(int res, RecvBase recv) {
	    switch (res) {
	    case RecvLogin.typeId:
	        RecvLogin login = (RecvLogin) recv;
	        if (login.selfInfo == null) {
	        	markLoggedOut();
	        	Logger.logError("Eplay login failed: receive null message");
	        }
	        else {
	        	FriendCache.setSelfInfo(login.selfInfo);
	    		if(!loginFlag){
	    			loginFlag = true;
	    		}
	    		state = STATE_LOGGED_IN;
	    		Logger.logInfo("Eplay login success");
	        }
	        break;
	    }
	}

	public boolean isLoggedIn() {
		return state == STATE_LOGGED_IN;
	}
	
	public boolean isLoggingIn() {
		return state == STATE_LOGGING_IN;
	}

	public boolean isLoginSucceeded() {
	    return loginFlag;
	}
	
	@Override
	public void OnMessageSendFailed(BaseRequest message, SendError error) {
	    // The number logged is the error's position in SendError, not a descriptive code.
	    Logger.logError("Eplay login failed: " + error.ordinal());
		markLoggedOut();
	}

}
