/*
 * Turns each outgoing BaseRequest into a frame and writes it to the session. The frame is a
 * 12-byte header of total length, opcode and sequence number, followed by a body that is first
 * encrypted with a session-attribute key. This is the layout MessageDecoder expects on the other
 * side.
 */
package com.netease.eplay.connection;

import android.text.TextUtils;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.CipherKeyRequest;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * The first 4 bytes of a packet hold its total length, followed by the opcode and the sequence number.
 *
 */
public class MessageEncoder extends ProtocolEncoderAdapter {

    @Override
    public void dispose(IoSession session) throws Exception {
        Logger.logInfo(Logger.MODULE_NET, "Network disposed");
    }


    @Override
    public void encode(IoSession session, Object message,
            ProtocolEncoderOutput out) {
        Logger.logInfo(Logger.MODULE_INNER, "#############start encode############");
        
        BaseRequest request = (BaseRequest)message;
        int opType = request.getOpcode();
        int requestId = request.getSequence();
        final String body = request.getValue();
        Logger.logInfo(Logger.MODULE_INNER, "#############" + opType + " (" + requestId + "): " + body + "############");
        
        // getBytes uses the platform default charset, the same one the new String(data) call uses
        // when decoding.
        byte[] plain = body.getBytes();
        byte[] payload = plain;
        // The cipher-key request is always encrypted with ATTRIB1; every other request is
        // encrypted with ATTRIB2 only when that key is set, so while it is empty those requests go
        // out as plain text.
        if (opType == CipherKeyRequest.TYPE) {
            String key = (String)session.getAttribute("ATTRIB1");
            payload = HashUtil.encryptPrimary(key, plain);
        } else {
            String key = (String)session.getAttribute("ATTRIB2");
            if (!TextUtils.isEmpty(key)) {
                payload = HashUtil.encryptSecondary(key, plain);
            }
        }
        
        // If encryption returns null, the request is dropped and nothing is written.
        if (payload == null) {
            return;
        }
        
        // The length field covers header and payload and uses the payload after encryption: a
        // 20-byte payload gives 12 + 20 = 32.
        int packetSize = 3 * 4 + payload.length;
        IoBuffer buf = IoBuffer.allocate(packetSize);
        
        buf.putInt(packetSize);
        buf.putInt(opType);
        buf.putInt(requestId);
        buf.put(payload, 0, payload.length);
        // flip sets the limit to the bytes written and rewinds the position to zero, so the whole
        // frame is sent.
        buf.flip();
        out.write(buf);
        out.flush();
    }

}
