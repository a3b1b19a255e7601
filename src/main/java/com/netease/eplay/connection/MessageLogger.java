/*
 * An IoHandler that only writes a log line for each received and each sent message; message
 * contents, exceptions and idle events are ignored.
 */
package com.netease.eplay.connection;

import com.netease.eplay.core.Logger;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MessageLogger extends IoHandlerAdapter {

   @Override
   public void messageReceived(IoSession session, Object message) {
       
       Logger.logInfo(Logger.MODULE_NET, "Message is recevied");
   }

   @Override
   public void messageSent(IoSession session, Object message) {
      
       Logger.logInfo(Logger.MODULE_NET, "Message is sent");
   }

   /**
    * Errors that reach this handler are neither logged nor rethrown.
    */
   @Override
   public void exceptionCaught(IoSession session, Throwable cause) {
   }

   @Override
   public void sessionIdle(IoSession session, IdleStatus status) {
   }

}
