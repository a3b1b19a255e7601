/*
 * Writes a SyncRequest for the resource connection as total length, name length, name bytes and
 * data bytes, the layout ResourceDecoder reads back.
 */
package com.netease.eplay.connection;

import com.netease.eplay.core.Logger;
import com.netease.eplay.packet.SyncRequest;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ResourceEncoder extends ProtocolEncoderAdapter {
    
    @Override
    public void dispose(IoSession session) throws Exception {
        Logger.logInfo(Logger.MODULE_NET, "Network disposed");
    }

    @Override
    public void encode(IoSession session, Object message,
            ProtocolEncoderOutput out) {
        Logger.logInfo(Logger.MODULE_INNER, "#############start res encode############");
        
        String resName =  ((SyncRequest)message).getContent();
        Logger.logInfo(Logger.MODULE_INNER, "#############" + resName + "############");

        byte[] nameBytes = resName.getBytes();
        byte[] data = ((SyncRequest)message).getData();
        
        // The total counts the 8-byte header too: a 5-byte name with 100 data bytes gives 8 + 5 +
        // 100 = 113. getData must not return null, since its length is read here.
        int packetSize = 2 * 4 + nameBytes.length + data.length;
        int nameLen = nameBytes.length;
        IoBuffer buf = IoBuffer.allocate(packetSize);
        
        buf.putInt(packetSize);
        buf.putInt(nameLen);
        buf.put(nameBytes, 0, nameBytes.length);
        
        // An empty data array gives a frame of header and name only.
        if (data.length > 0) {
            buf.put(data, 0, data.length);
        }
        
        
        buf.flip();
        out.write(buf);
        out.flush();
    }

}
