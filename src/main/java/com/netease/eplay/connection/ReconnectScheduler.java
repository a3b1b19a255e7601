/*
 * Watches for sessions being destroyed on SessionClient's connector. Unless the close was
 * deliberate, it marks the user logged out and starts a ReconnectTask after a random delay that
 * grows with repeated drops. It reads and writes SessionClient's package-private closing,
 * lastEventTime, reconnectDelay and reconnectTask fields directly.
 */
package com.netease.eplay.connection;

import com.netease.eplay.core.LoginManager;
import com.netease.eplay.device.NetworkUtils;
import com.netease.eplay.device.TimeUtils;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

class ReconnectScheduler implements IoServiceListener {

    final SessionClient owner;

    ReconnectScheduler(final SessionClient owner) {
        this.owner = owner;
    }

    @Override
    public void serviceIdle(IoService session, IdleStatus status) {
    }

    @Override
    public void serviceActivated(IoService session) {

    }

    @Override
    public void sessionDestroyed(IoSession session) {
        // SessionClient.disconnect sets closing for a deliberate close; it is cleared here so the
        // next unexpected drop does reconnect.
        if (owner.closing) {
            owner.closing = false;
            return;
        }
        
        long now = TimeUtils.currentTimeMillis();
        // If this drop comes more than 60 s after the previous scheduled reconnect, the delay
        // restarts at a random 100–5000 ms; otherwise a random step is added. Example: a drop at
        // 1000 with delay 2000, then a drop at 4000, gives 4000 - 1000 - 2000 = 1000, not over
        // 60000, so the delay grows.
        if (now - owner.lastEventTime - owner.reconnectDelay > SessionClient.IDLE_RESET_INTERVAL_MS) {
            owner.lastEventTime = now;
            owner.reconnectDelay = NetworkUtils.randomInRange(SessionClient.MIN_RECONNECT_DELAY_MS, SessionClient.MAX_RECONNECT_DELAY_MS);
        }else {
            owner.lastEventTime = now;
            owner.reconnectDelay += NetworkUtils.randomInRange(SessionClient.MIN_RECONNECT_DELAY_MS, SessionClient.MAX_RECONNECT_DELAY_MS);
        }
        
        LoginManager.getInstance().markLoggedOut();
        // Only one pending reconnect is kept: an earlier task still sleeping is interrupted, which
        // makes it exit without logging in.
        if (owner.reconnectTask != null && owner.reconnectTask.isAlive()) {
            owner.reconnectTask.interrupt();
            owner.reconnectTask = null;
        }
        owner.reconnectTask = new ReconnectTask(owner, owner.reconnectDelay);
        owner.reconnectTask.start();
    }

    @Override
    public void sessionCreated(IoSession session) {

    }

    @Override
    public void sessionClosed(IoSession session) {

    }

    @Override
    public void serviceDeactivated(IoService session) {

    }

}
