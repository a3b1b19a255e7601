package com.netease.eplay.connection;

import com.netease.eplay.core.Logger;
import com.netease.eplay.recv.RecvResBase;

import org.a.a.a.g.y;
import org.a.a.b.b.c_2;
import org.a.a.b.b.s;

public class ResourceDecoder extends c_2  {


    @Override
    public void a(y session) {
        Logger.logInfo(3, "Network disposed");
    }

    @Override
    protected boolean a(y session, org.a.a.a.a.k in, s out) {

        Logger.logInfo(10, "#########start res decode#########");
        
        int rSize = in.r();
        
        if (rSize < 8) {
            return false;
        }
        
        in.k();
        
        int totalLen = in.B();
        int nameLen = in.B();
        
        if (rSize < totalLen) {
            in.m();
            return false;
        }else if (totalLen < 8 || nameLen < 0 || totalLen - 8 < nameLen) { //wrong
            if (totalLen > 8) {
                byte[] bytes = new byte[totalLen - 8];
                in.a(bytes, 0, totalLen - 8);
            }
            return true;
        }
        
        byte[] nameBytes = new byte[nameLen];
        in.a(nameBytes, 0, nameLen);
        
        String resName = new String(nameBytes);
        Logger.logInfo(10, "#############" + resName + "############");

        byte[] data = new byte[totalLen - nameLen - 8];
        
        //some file have 0 length
        if (totalLen - nameLen - 8 > 0) {
            in.a(data, 0, totalLen - nameLen - 8);
        }
        
        
        RecvResBase response = RecvResBase.create(resName, data);
        if (response != null) {
            out.a(response);
        }
        Logger.logInfo(10, "#########finish res decode#########");
        
        return true;
    }
}
