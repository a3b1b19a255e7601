package com.netease.eplay.connection;

import com.netease.eplay.core.Logger;
import com.netease.eplay.packet.SyncRequest;

import org.a.a.a.g.y;
import org.a.a.b.b.u;
import org.a.a.b.b.w;

public class ResourceEncoder extends u {
    
    @Override
    public void a(y session) {
        Logger.logInfo(3, "Network disposed");
    }

    @Override
    public void a(y session, Object message,
            w out) {
        Logger.logInfo(10, "#############start res encode############");
        
        String resName =  ((SyncRequest)message).getContent();
        Logger.logInfo(10, "#############" + resName + "############");

        byte[] pDataPre = resName.getBytes();
        byte[] pData = ((SyncRequest)message).getData();
        
        int packetSize = 2 * 4 + pDataPre.length + pData.length;
        int nameLen = pDataPre.length;
        org.a.a.a.a.k buf = org.a.a.a.a.k.C(packetSize);
        
        buf.k(packetSize);
        buf.k(nameLen);
        buf.b(pDataPre, 0, pDataPre.length);
        
        if (pData.length > 0) {
            buf.b(pData, 0, pData.length);
        }
        
        
        buf.p();
        out.a(buf);
        out.c();
    }

}
