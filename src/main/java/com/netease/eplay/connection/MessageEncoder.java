package com.netease.eplay.connection;

import android.text.TextUtils;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.packet.BaseRequest;

import org.a.a.a.g.y;
import org.a.a.b.b.u;
import org.a.a.b.b.w;

/**
 * The first 4 bytes of a packet hold its total length, followed by the opcode and the sequence number.
 *
 */
public class MessageEncoder extends u {

    @Override
    public void a(y session) {
        Logger.logInfo(3, "Network disposed");
    }


    @Override
    public void a(y session, Object message,
            w out) {
        Logger.logInfo(10, "#############start encode############");
        
        BaseRequest request = (BaseRequest)message;
        int opType = request.getOpcode();
        int requestId = request.getSequence();
        final String body = request.getContent();
        Logger.logInfo(10, "#############" + opType + " (" + requestId + "): " + body + "############");
        
        byte[] pDataPre = body.getBytes();
        byte[] pData = pDataPre;
        if (opType == 1000) {
            String key = (String)session.d("ATTRIB1");
            pData = HashUtil.encryptPrimary(key, pDataPre);
        } else {
            String key = (String)session.d("ATTRIB2");
            if (!TextUtils.isEmpty(key)) {
                pData = HashUtil.encryptSecondary(key, pDataPre);
            }
        }
        
        if (pData == null) {
            return;
        }
        
        int packetSize = 3 * 4 + pData.length;
        org.a.a.a.a.k buf = org.a.a.a.a.k.C(packetSize);
        
        buf.k(packetSize);
        buf.k(opType);
        buf.k(requestId);
        buf.b(pData, 0, pData.length);
        buf.p();
        out.a(buf);
        out.c();
    }

}
