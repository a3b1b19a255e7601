package com.netease.eplay.connection;

import com.netease.eplay.core.LoginManager;
import com.netease.eplay.device.NetworkUtils;
import com.netease.eplay.device.TimeUtils;

import org.a.a.a.f.p;
import org.a.a.a.f.q;
import org.a.a.a.g.s;
import org.a.a.a.g.y;

class ReconnectScheduler implements q {

    final SessionClient owner;

    ReconnectScheduler(final SessionClient owner) {
        this.owner = owner;
    }

    @Override
    public void a(p session, s status) {
    }

    @Override
    public void a(p session) {

    }

    @Override
    public void a(y session) {
        if (owner.closing) {
            owner.closing = false;
            return;
        }
        
        long now = TimeUtils.currentTimeMillis();
        if (now - owner.lastEventTime - owner.reconnectDelay > 60000L) {
            owner.lastEventTime = now;
            owner.reconnectDelay = NetworkUtils.randomInRange(100, 5000);
        }else {
            owner.lastEventTime = now;
            owner.reconnectDelay += NetworkUtils.randomInRange(100, 5000);
        }
        
        LoginManager.getInstance().markLoggedOut();
        if (owner.reconnectTask != null && owner.reconnectTask.isAlive()) {
            owner.reconnectTask.interrupt();
            owner.reconnectTask = null;
        }
        owner.reconnectTask = new ReconnectTask(owner, owner.reconnectDelay);
        owner.reconnectTask.start();
    }

    @Override
    public void c(y session) {

    }

    @Override
    public void b(y session) {

    }

    @Override
    public void b(p session) {

    }

}
