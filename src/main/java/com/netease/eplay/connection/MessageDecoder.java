package com.netease.eplay.connection;

import android.text.TextUtils;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.recv.RecvBase;

import org.a.a.a.g.y;
import org.a.a.b.b.c_2;
import org.a.a.b.b.s;

public class MessageDecoder extends c_2  {

    @Override
    public void a(y session) {
        Logger.logInfo(3, "Network disposed");
    }

    @Override
    protected boolean a(y session, org.a.a.a.a.k in, s out) {
        Logger.logInfo(10, "#########start decode#########");
        
        int rSize = in.r();
        
        if (rSize < 12) {
            return false;
        }
        
        in.k();
        
        int pLen = in.B();
        if (pLen < 12) {
            in.B();
            in.B();
            return true;
        }
        if (rSize < pLen) {
            in.m();
            return false;
        }
        
        int opType = in.B();
        int seq = in.B();
        
        byte[] data = new byte[pLen - 12];
        in.a(data);
        
        if (opType == 1000) {
          String key = (String)session.d("ATTRIB1");
          data = HashUtil.decryptPrimary(key, data);
        } else {
          String key = (String)session.d("ATTRIB2");
          if (!TextUtils.isEmpty(key)) {
              data = HashUtil.decryptSecondary(key, data);
          }
        }
        
        if (data == null) {
          return true;
        }
        
        
        String jsonStr = new String(data);
        Logger.logInfo(10, "#############" + opType + " (" + seq + "): " + jsonStr + "############");

        
        RecvBase response = RecvBase.create(opType, seq, jsonStr);
        if (response != null) {
            out.a(response);
        }
        
        return true;
    }
}
