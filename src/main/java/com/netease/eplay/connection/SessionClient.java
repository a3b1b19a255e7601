/*
 * Holds the single main server session. It builds a MINA connector with MessageCodecFactory
 * framing, a MessageReceiveHandler that forwards messages to an Android Handler, and a
 * ReconnectScheduler that reacts to drops. Callers connect, set the cipher keys on the new
 * session, and then use send for writes without waiting or sendAndWait for a blocking reply.
 * disconnect and close mark the close as deliberate through the closing flag, so the scheduler
 * does not reconnect; an unexpected drop schedules a delayed login.
 */
package com.netease.eplay.connection;

import android.os.Handler;

import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.recv.RecvBase;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.apache.mina.core.session.IoSession;

/**
 * 服务器连接，请求发送和等待数据包回复都通过本类实现。
 *
 */
public class SessionClient {
    
    private static final int BUFFER_SIZE = 2048;
    private static final long CONNECT_TIMEOUT_MS = 5000L;
    private static final int RESPONSE_TIMEOUT_MS = 10000;
    /**
     * These are the bounds of each random reconnect step and the quiet period after which the
     * built-up delay is reset; ReconnectScheduler reads them.
     */
    static final int MIN_RECONNECT_DELAY_MS = 100;
    static final int MAX_RECONNECT_DELAY_MS = 5000;
    static final long IDLE_RESET_INTERVAL_MS = 60000L;

    private IoSession session;
    private SocketConnector connector;

    /**
     * This package-private state is shared with ReconnectScheduler, which updates it each time a
     * session is destroyed.
     */
    long lastEventTime;
    long reconnectDelay;
    boolean closing;
    ReconnectTask reconnectTask;

    public SessionClient(Handler messageHandler) {
        // With a null handler nothing is set up and connector stays null; connect then fails
        // inside its try block and returns false.
        if (messageHandler != null) {
            closing = false;
            lastEventTime = 0;
            reconnectDelay = 0;
            
            connector = new NioSocketConnector();
            
            connector.getSessionConfig().setReceiveBufferSize(BUFFER_SIZE);
            connector.getSessionConfig().setReadBufferSize(BUFFER_SIZE);
            connector.getSessionConfig().setUseReadOperation(true);
            connector.setConnectTimeoutMillis(CONNECT_TIMEOUT_MS);

            ProtocolCodecFilter codecFilter = new ProtocolCodecFilter(new MessageCodecFactory());
            connector.getFilterChain().addLast("codec", codecFilter);

            connector.setHandler(new MessageReceiveHandler(messageHandler));
            connector.addListener(new ReconnectScheduler(this));
        }
    }

    private void closeSession() {
        this.disconnect(true);
    }

    private boolean isConnected() {
        return session != null && session.isConnected();
    }

    /**
     * The keys are stored as attributes of the current session, where MessageEncoder and
     * MessageDecoder look them up. With no session the call is ignored, and a session made by a
     * later connect starts without the keys, so they must be set again.
     */
    public void setPrimaryKey(String key) {
        if (session != null) {
            session.setAttribute("ATTRIB1", key);
        }
    }
    
    public void setSecondaryKey(String key) {
        if (session != null) {
            session.setAttribute("ATTRIB2", key);
        }
        
    }
    
    /**
     * deliberate is stored in closing before the close, so ReconnectScheduler sees it when the
     * session is destroyed; session is cleared even if it was already disconnected.
     */
    public void disconnect(boolean deliberate) {
        if (isConnected()){
            closing = deliberate;
            session .closeNow();
        }
        
        session = null;
    }


    /**
     * Any open session is first closed deliberately, so replacing it does not schedule a
     * reconnect. Exceptions during the attempt are logged, and the result is whether a connected
     * session now exists.
     */
    public synchronized boolean connect() {
        if (isConnected()) {
            closeSession();
        }
        
        try {
        	
            String serverAdd = EPlaySdk.getInstance().getConfiguration().serverUrl;
            int port = EPlaySdk.getInstance().getConfiguration().serverPort;
            
            InetSocketAddress address = new InetSocketAddress(serverAdd, port);
            ConnectFuture future = connector.connect(address);
            future.awaitUninterruptibly();
            session = future.getSession();
            
        } catch (Exception e) {
        	Logger.logError(e);
        }
        
        return isConnected();
    }

    /**
     * True only means the message was queued for writing, not that it was delivered.
     */
    public boolean send(final Object message) {

        if (message == null || !isConnected()) {
            return false;
        }
        session.write(message);
        
        return true;
    }
    
    /**
     * Waits up to 10 s for the next decoded message on the session; returns null if not connected,
     * on timeout, or on any exception.
     */
    public RecvBase sendAndWait(final Object send) {
        if (send == null || !isConnected()) {
            return null;
        }
        
        RecvBase response = null;
        try {
            session.write(send);
            
            ReadFuture future;
            future = session.read();
            
            if(future.awaitUninterruptibly(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                response = (RecvBase)future.getMessage();
            }
        } catch (Exception e) {
        }
        
        return response;
    }

    /**
     * Returns null when there is no session or the local address cannot be read.
     */
    public String getLocalAddress() {
        String addr = null;
        try {
            addr = ((InetSocketAddress)session.getLocalAddress()).getAddress().getHostAddress();
        } catch (Exception e) {
        }
        
        return addr;
    }
    
    /**
     * Closes the session deliberately, then disposes of the connector, after which this instance
     * cannot connect again.
     */
    public void close() {
        closeSession();
        
        if (connector != null) {
            connector.dispose();
        }
    }

}
