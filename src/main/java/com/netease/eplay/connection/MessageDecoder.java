/*
 * Splits the incoming byte stream of the main connection into frames and turns each into a
 * RecvBase object that is passed down the filter chain. A frame is a 4-byte total length, a 4-byte
 * opcode and a 4-byte sequence number, followed by a body. The body is decrypted with a key that
 * SessionClient stores as a session attribute. MessageEncoder writes the same layout in the other
 * direction.
 */
package com.netease.eplay.connection;

import android.text.TextUtils;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetCipherKey;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MessageDecoder extends CumulativeProtocolDecoder  {

    @Override
    public void dispose(IoSession session) throws Exception {
        Logger.logInfo(Logger.MODULE_NET, "Network disposed");
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
        Logger.logInfo(Logger.MODULE_INNER, "#########start decode#########");
        
        int rSize = in.remaining();
        
        // Returning false keeps the bytes buffered until more arrive, so a header is never read
        // from a partial buffer.
        if (rSize < 12) {
            return false;
        }
        
        in.mark();
        
        int pLen = in.getInt();
        // A length below the 12-byte header cannot hold a body, so the rest of the header is
        // skipped and true is returned so decoding moves on.
        if (pLen < 12) {
            in.getInt();
            in.getInt();
            return true;
        }
        // The length counts the whole frame, header included: a 40-byte frame waits here until all
        // 40 bytes are buffered, and reset rewinds to the mark so the length is read again.
        if (rSize < pLen) {
            in.reset();
            return false;
        }
        
        int opType = in.getInt();
        int seq = in.getInt();
        
        byte[] data = new byte[pLen - 12];
        in.get(data);
        
        // Only the cipher-key reply uses the ATTRIB1 key; other bodies are decrypted with ATTRIB2
        // only when it is non-empty and are otherwise taken as plain text.
        if (opType == RecvGetCipherKey.TYPE) {
          String key = (String)session.getAttribute("ATTRIB1");
          data = HashUtil.decryptPrimary(key, data);
        } else {
          String key = (String)session.getAttribute("ATTRIB2");
          if (!TextUtils.isEmpty(key)) {
              data = HashUtil.decryptSecondary(key, data);
          }
        }
        
        // A body whose decryption returns null is consumed and dropped without emitting a message.
        if (data == null) {
          return true;
        }
        
        
        String jsonStr = new String(data);
        Logger.logInfo(Logger.MODULE_INNER, "#############" + opType + " (" + seq + "): " + jsonStr + "############");

        
        RecvBase response = RecvBase.create(opType, seq, jsonStr);
        if (response != null) {
            out.write(response);
        }
        
        return true;
    }
}
