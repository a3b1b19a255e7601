/*
 * Passes each decoded message from the network side to an Android Handler. The message and its
 * opcode are packed into a Bundle, so the Handler's thread can dispatch on the opcode. Each
 * message must implement both OpcodeProvider and Parcelable, or one of the casts fails.
 */
package com.netease.eplay.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.netease.eplay.core.Logger;
import com.netease.eplay.listener.OpcodeProvider;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MessageReceiveHandler extends IoHandlerAdapter {

    private Handler handler = null;
    
    public MessageReceiveHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) {
        
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        OpcodeProvider response = (OpcodeProvider)message;
        
        int opCode = response.getOpcode();
        
        Bundle data = new Bundle();
        data.putParcelable("Data", (Parcelable)message);
        data.putInt("Opcode", opCode);
        
        Message msg = new Message();
        // The receiving Handler has to test for this same what value to recognise these network
        // messages.
        msg.what = 39169;
        msg.setData(data);
        
        // With a null handler the message is built and then discarded.
        if(handler != null){
            handler.sendMessage(msg);
        }
        
        Logger.logInfo(Logger.MODULE_NET, "Message is recevied");
    }

    @Override
    public void messageSent(IoSession session, Object message) {
       
        Logger.logInfo(Logger.MODULE_NET, "Message is sent");
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
    }

}
