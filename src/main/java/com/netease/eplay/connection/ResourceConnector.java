package com.netease.eplay.connection;

import android.text.TextUtils;

import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.device.NetworkUtils;
import com.netease.eplay.packet.SyncRequest;
import com.netease.eplay.recv.RecvResBase;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.a.a.a.d.n;
import org.a.a.a.g.s;
import org.a.a.a.g.y;

public class ResourceConnector {
    
    private static final int BUFFER_SIZE = 10 * 1024;
    private static final int TIMEOUT_MS = 10000;
    private static final int IDLE_TIMEOUT_SEC = 60;
    private org.a.a.d.a.i connector;

    public ResourceConnector() {
        
        connector = new org.a.a.d.a.a.k();
        
        connector.l_().j(BUFFER_SIZE);
        connector.l_().a(BUFFER_SIZE);
        connector.l_().a(true);

        org.a.a.b.b.f codecFilter = new org.a.a.b.b.f(new ResourceCodecFactory());
        connector.s().b("codec", codecFilter);
        
        connector.l_().a(s.c, IDLE_TIMEOUT_SEC);
        connector.b(TIMEOUT_MS);
    }
    
    public RecvResBase requestResource(final y session, final Object send) throws IOException {
        
        if (send == null || session == null || !session.c()) {
            throw new IllegalArgumentException();
        }
        
        RecvResBase response = null;
        
        session.b(send);
        
        n future;
        future = session.m();
        if(future.b(((SyncRequest)send).getTimeout(), TimeUnit.MILLISECONDS)) {
            response = (RecvResBase)future.b();
        }else {
            throw new IOException();
        }
        
        return response;
    }


    
    public  y connect() {
        y session = null;
        
        String address = EPlaySdk.getInstance().getConfiguration().serverUrl;
        
        if (TextUtils.isEmpty(address) || connector == null) {
            return null;
        }
        
        if(NetworkUtils.isIpv4Address(address)){ //server given as an IP address
            InetSocketAddress socketAddress = new InetSocketAddress("10.246.14.59", 6666);
            org.a.a.a.d.d future = connector.d(socketAddress);
            future.g();
            session = future.a();
        }else {
            InetSocketAddress socketAddress = new InetSocketAddress("resource.host.example", 10198);
            org.a.a.a.d.d future = connector.d(socketAddress);
            future.g();
            session = future.a();
        }
        
        return session;
    }
    
    public void close() {
        if (connector != null) {
            connector.c();
        }
    }
    

}
