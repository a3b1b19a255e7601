/*
 * A background thread that waits the given delay and then starts a login if none is active; an
 * interrupt during the wait cancels it without logging in.
 */
package com.netease.eplay.connection;

import com.netease.eplay.core.LoginManager;

class ReconnectTask extends Thread {

    private long delayMs;
    final SessionClient owner;

    public ReconnectTask(final SessionClient owner, long delayMs) {
        this.owner = owner;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            return;
        }
        
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().startLogin();
        }
    }
}
