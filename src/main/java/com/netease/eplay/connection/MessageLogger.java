package com.netease.eplay.connection;

import com.netease.eplay.core.Logger;

import org.a.a.a.f.n;
import org.a.a.a.g.s;
import org.a.a.a.g.y;

public class MessageLogger extends n {

   @Override
   public void a(y session, Object message) {
       
       Logger.logInfo(3, "Message is recevied");
   }

   @Override
   public void b(y session, Object message) {
      
       Logger.logInfo(3, "Message is sent");
   }

   @Override
   public void a(y session, Throwable cause) {
   }

   @Override
   public void a(y session, s status) {
   }

}
