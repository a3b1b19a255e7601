package com.netease.eplay.connection;

import android.os.Handler;

import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.recv.RecvBase;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.a.a.a.d.n;
import org.a.a.a.g.y;

/**
 * 服务器连接，请求发送和等待数据包回复都通过本类实现。
 *
 */
public class SessionClient {
    
    private static final int BUFFER_SIZE = 2048;
    private static final long CONNECT_TIMEOUT_MS = 5000L;
    private static final int RESPONSE_TIMEOUT_MS = 10000;
    private static final int MIN_RECONNECT_DELAY_MS = 100;
    private static final int MAX_RECONNECT_DELAY_MS = 5000;
    private static final long IDLE_RESET_INTERVAL_MS = 60000L;

    private y session;
    private org.a.a.d.a.i connector;

    long lastEventTime;
    long reconnectDelay;
    boolean closing;
    ReconnectTask reconnectTask;

    public SessionClient(Handler messageHandler) {
        if (messageHandler != null) {
            closing = false;
            lastEventTime = 0;
            reconnectDelay = 0;
            
            connector = new org.a.a.d.a.a.k();
            
            connector.l_().j(BUFFER_SIZE);
            connector.l_().a(BUFFER_SIZE);
            connector.l_().a(true);
            connector.b(CONNECT_TIMEOUT_MS);

            org.a.a.b.b.f codecFilter = new org.a.a.b.b.f(new MessageDecoderFactory());
            connector.s().b("codec", codecFilter);

            connector.a(new MessageReceiveHandler(messageHandler));
            connector.a(new ReconnectScheduler(this));
        }
    }

    private void closeSession() {
        this.disconnect(true);
    }

    private boolean isConnected() {
        return session != null && session.c();
    }

    public void setPrimaryKey(String key) {
        if (session != null) {
            session.b("ATTRIB1", key);
        }
    }
    
    public void setSecondaryKey(String key) {
        if (session != null) {
            session.b("ATTRIB2", key);
        }
        
    }
    
    public void disconnect(boolean major) {
        if (isConnected()){
            closing = major;
            session .b(true);
        }
        
        session = null;
    }


    public synchronized boolean connect() {
        if (isConnected()) {
            closeSession();
        }
        
        try {
        	
            String serverAdd = EPlaySdk.getInstance().getConfiguration().serverUrl;
            int port = EPlaySdk.getInstance().getConfiguration().serverPort;
            
            InetSocketAddress address = new InetSocketAddress(serverAdd, port);
            org.a.a.a.d.d future = connector.d(address);
            future.g();
            session = future.a();
            
        } catch (Exception e) {
        	Logger.logError(e);
        }
        
        return isConnected();
    }

    public boolean send(final Object message) {

        if (message == null || !isConnected()) {
            return false;
        }
        session.b(message);
        
        return true;
    }
    
    public RecvBase sendAndWait(final Object send) {
        if (send == null || !isConnected()) {
            return null;
        }
        
        RecvBase response = null;
        try {
            session.b(send);
            
            n future;
            future = session.m();
            
            if(future.b(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                response = (RecvBase)future.b();
            }
        } catch (Exception e) {
        }
        
        return response;
    }

    public String getRemoteHost() {
        String addr = null;
        try {
            addr = ((InetSocketAddress)session.ae()).getHostName();
        } catch (Exception e) {
        }
        
        return addr;
    }
    
    public void close() {
        closeSession();
        
        if (connector != null) {
            connector.c();
        }
    }

}
