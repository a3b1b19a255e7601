/*
 * Opens a separate connection for fetching resources, framed by ResourceCodecFactory, and runs
 * blocking request/reply exchanges over it. Callers call connect to get a session, pass that
 * session to requestResource for each SyncRequest, and finally call close to dispose of the
 * connector. No IoHandler is set; replies are pulled with session.read instead.
 */
package com.netease.eplay.connection;

import android.text.TextUtils;

import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.device.NetworkUtils;
import com.netease.eplay.packet.SyncRequest;
import com.netease.eplay.recv.RecvResBase;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.apache.mina.core.session.IoSession;

public class ResourceConnector {
    
    private static final int BUFFER_SIZE = 10 * 1024;
    private static final int TIMEOUT_MS = 10000;
    private static final int IDLE_TIMEOUT_SEC = 60;
    private SocketConnector connector;

    public ResourceConnector() {
        
        connector = new NioSocketConnector();
        
        connector.getSessionConfig().setReceiveBufferSize(BUFFER_SIZE);
        connector.getSessionConfig().setReadBufferSize(BUFFER_SIZE);
        // session.read in requestResource only works when this read-operation setting is enabled.
        connector.getSessionConfig().setUseReadOperation(true);

        ProtocolCodecFilter codecFilter = new ProtocolCodecFilter(new ResourceCodecFactory());
        connector.getFilterChain().addLast("codec", codecFilter);
        
        // A session counts as idle after 60 s without reads or writes, and connection attempts
        // give up after 10 s.
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDLE_TIMEOUT_SEC);
        connector.setConnectTimeoutMillis(TIMEOUT_MS);
    }
    
    /**
     * Blocks until a reply is decoded or the request's own timeout passes; send must be a
     * SyncRequest, since its getTimeout is read after the write. A null argument or closed session
     * raises IllegalArgumentException, and a timeout raises IOException.
     */
    public RecvResBase requestResource(final IoSession session, final Object send) throws IOException {
        
        if (send == null || session == null || !session.isConnected()) {
            throw new IllegalArgumentException();
        }
        
        RecvResBase response = null;
        
        session.write(send);
        
        ReadFuture future;
        future = session.read();
        if(future.awaitUninterruptibly(((SyncRequest)send).getTimeout(), TimeUnit.MILLISECONDS)) {
            response = (RecvResBase)future.getMessage();
        }else {
            throw new IOException();
        }
        
        return response;
    }


    
    /**
     * Returns null when no server address is configured or the connector is missing. The wait
     * below has no limit of its own and ends when the connection completes or the 10 s connect
     * timeout is reached.
     */
    public  IoSession connect() {
        IoSession session = null;
        
        String address = EPlaySdk.getInstance().getConfiguration().serverUrl;
        
        if (TextUtils.isEmpty(address) || connector == null) {
            return null;
        }
        
        // An IPv4 literal is dialled on port 6666; any other address value is ignored, and the
        // fixed resource host on port 10198 is used instead.
        if(NetworkUtils.isIpv4Address(address)){ //server given as an IP address
            InetSocketAddress socketAddress = new InetSocketAddress(address, 6666);
            ConnectFuture future = connector.connect(socketAddress);
            future.awaitUninterruptibly();
            session = future.getSession();
        }else {
            InetSocketAddress socketAddress = new InetSocketAddress("resource.host.example", 10198);
            ConnectFuture future = connector.connect(socketAddress);
            future.awaitUninterruptibly();
            session = future.getSession();
        }
        
        return session;
    }
    
    /**
     * After dispose, this connector cannot open new sessions.
     */
    public void close() {
        if (connector != null) {
            connector.dispose();
        }
    }
    

}
