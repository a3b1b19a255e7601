/*
 * Splits the resource connection's byte stream into frames of a 4-byte total length, a 4-byte name
 * length, the name bytes and the file data. The name and data are handed to RecvResBase.parse, and
 * any non-null result is emitted. ResourceEncoder writes the same layout.
 */
package com.netease.eplay.connection;

import com.netease.eplay.core.Logger;
import com.netease.eplay.recv.RecvResBase;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ResourceDecoder extends CumulativeProtocolDecoder  {


    @Override
    public void dispose(IoSession session) throws Exception {
        Logger.logInfo(Logger.MODULE_NET, "Network disposed");
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {

        Logger.logInfo(Logger.MODULE_INNER, "#########start res decode#########");
        
        int rSize = in.remaining();
        
        // Both header ints must be buffered before anything is read.
        if (rSize < 8) {
            return false;
        }
        
        in.mark();
        
        int totalLen = in.getInt();
        int nameLen = in.getInt();
        
        // For an incomplete frame, rewind to the mark and wait for more bytes.
        if (rSize < totalLen) {
            in.reset();
            return false;
        }else if (totalLen < 8 || nameLen < 0 || totalLen - 8 < nameLen) { //wrong
            // A frame whose lengths do not fit is discarded by skipping its remaining totalLen - 8
            // bytes, so decoding resumes at the next frame; with totalLen of 8 or less, only the
            // header is consumed.
            if (totalLen > 8) {
                byte[] bytes = new byte[totalLen - 8];
                in.get(bytes, 0, totalLen - 8);
            }
            return true;
        }
        
        byte[] nameBytes = new byte[nameLen];
        in.get(nameBytes, 0, nameLen);
        
        String resName = new String(nameBytes);
        Logger.logInfo(Logger.MODULE_INNER, "#############" + resName + "############");

        // The data is what remains after header and name: a totalLen of 30 with a nameLen of 10
        // leaves 30 - 8 - 10 = 12 bytes. A zero-length file still reaches parse, as an empty
        // array.
        byte[] data = new byte[totalLen - nameLen - 8];
        
        //some file have 0 length
        if (totalLen - nameLen - 8 > 0) {
            in.get(data, 0, totalLen - nameLen - 8);
        }
        
        
        RecvResBase response = RecvResBase.parse(resName, data);
        if (response != null) {
            out.write(response);
        }
        Logger.logInfo(Logger.MODULE_INNER, "#########finish res decode#########");
        
        return true;
    }
}
