/*
 * Drives MessageEncoder, MessageDecoder, ResourceEncoder and ResourceDecoder through a MINA
 * ProtocolCodecSession without a network, reading their results from the session's output queues.
 * A main frame is a length that counts itself, then opcode, sequence and payload; the payload is
 * sealed with the session key, with the share key for the key exchange, or left plain when no
 * session key is set. A resource frame is a total length, a header length, a JSON header and a raw
 * body. Each test builds its own session, so keys set in one never reach another.
 */
package com.netease.eplay.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.eplay.device.HashUtil;
import com.netease.eplay.device.Size;
import com.netease.eplay.packet.LikePostRequest;
import com.netease.eplay.packet.LoginRequest;
import com.netease.eplay.packet.CipherKeyRequest;
import com.netease.eplay.packet.UploadImageRequest;
import com.netease.eplay.recv.RecvLikePost;
import com.netease.eplay.recv.RecvResDownloadOriginal;
import com.netease.eplay.recv.RecvResDownloadThumbnail;
import com.netease.eplay.recv.RecvResUpload;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketAddress;

/**
 * The frames of the main and resource connections, with the ciphers the session's keys select.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameCodecTest {

    private static ProtocolCodecSession session(String shareKey, String sessionKey) {
        ProtocolCodecSession s = new ProtocolCodecSession();
        // a stream transport, so the decoder keeps partial frames until the rest arrives
        s.setTransportMetadata(new DefaultTransportMetadata("mina", "test", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        // The share key and session key go under these two attribute names, where the encoder and
        // decoder look for the keys that pick their cipher.
        s.setAttribute("ATTRIB1", shareKey);
        s.setAttribute("ATTRIB2", sessionKey);
        return s;
    }

    /** Encodes the request and returns {opcode, seq, payload}. */
    private static Object[] encode(ProtocolCodecSession s, Object request) throws Exception {
        // The encoder writes into the session's encoder output, and the frame is taken back from
        // its queue.
        new MessageEncoder().encode(s, request, s.getEncoderOutput());
        IoBuffer buf = (IoBuffer) s.getEncoderOutputQueue().poll();
        int len = buf.getInt();
        // The length field counts its own 4 bytes: after reading it, remaining plus 4 must equal
        // it; a 20-byte payload gives 32.
        assertEquals(buf.remaining() + 4, len);
        int op = buf.getInt();
        int seq = buf.getInt();
        byte[] payload = new byte[buf.remaining()];
        buf.get(payload);
        return new Object[] {op, seq, payload};
    }

    /**
     * Builds a main frame by hand; the 12 covers the length, opcode and sequence ints, so a
     * 30-byte payload gives a length of 42.
     */
    private static byte[] frame(int op, int seq, byte[] payload) {
        IoBuffer buf = IoBuffer.allocate(12 + payload.length);
        // flip sets the limit to what was written, so the copy below takes exactly the frame.
        buf.putInt(12 + payload.length).putInt(op).putInt(seq).put(payload).flip();
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        return bytes;
    }

    @Test
    public void requestsAreSealedWithTheKeyTheirOpcodeSelects() throws Exception {
        LikePostRequest like = new LikePostRequest(7L);
        like.setSequence(42);
        Object[] out = encode(session("share", "k1"), like);
        // The like request goes out under opcode 16 with the sequence it was given, and only the
        // session key opens it: another key yields null.
        assertEquals(16, out[0]);
        assertEquals(42, out[1]);
        byte[] payload = (byte[]) out[2];
        assertEquals(7L, new JSONObject(new String(HashUtil.decryptSecondary("k1", payload))).getLong("ID"));
        assertNull(HashUtil.decryptSecondary("k2", payload));

        // the key exchange always uses the share key
        out = encode(session("share", "k1"), new CipherKeyRequest(3, "gk", "alice", 99));
        // The key exchange frame goes out under opcode 1000 and opens with the share key, not with
        // the session key.
        assertEquals(1000, out[0]);
        assertNull(HashUtil.decryptSecondary("k1", (byte[]) out[2]));
        JSONObject exchange = new JSONObject(new String(HashUtil.decryptPrimary("share", (byte[]) out[2])));
        assertEquals("alice", exchange.getString("Account"));

        // before the session key is set, other requests go out as plain text
        out = encode(session("share", null), new LoginRequest(3, "gk", "bob"));
        assertEquals(10, out[0]);
        // No sequence was set on the login request, and its frame carries -1.
        assertEquals(-1, out[1]);
        assertEquals("bob", new JSONObject(new String((byte[]) out[2])).getString("Account"));
    }

    @Test
    public void decoderWaitsForWholeFramesAndDropsOnesSealedWithAnotherKey() throws Exception {
        ProtocolCodecSession s = session("share", "k1");
        MessageDecoder decoder = new MessageDecoder();
        byte[] good = frame(16, 5, HashUtil.encryptSecondary("k1", "{\"Ret\":0,\"ID\":5}".getBytes()));
        byte[] foreign = frame(16, 6, HashUtil.encryptSecondary("k2", "{\"Ret\":3,\"ID\":6}".getBytes()));

        // These first 10 bytes are less than the 12-byte header, so the decoder must keep them and
        // emit nothing.
        decoder.decode(s, IoBuffer.wrap(good, 0, 10), s.getDecoderOutput());
        assertTrue(s.getDecoderOutputQueue().isEmpty());
        // Once the rest arrives exactly one message comes out, and the frame's sequence 5 becomes
        // its request id.
        decoder.decode(s, IoBuffer.wrap(good, 10, good.length - 10), s.getDecoderOutput());
        RecvLikePost like = (RecvLikePost) s.getDecoderOutputQueue().poll();
        assertEquals(0, like.resultCode);
        assertEquals(5L, like.postId);
        assertEquals(5, like.getRequestId());

        // a frame that does not open is consumed, and the next one still decodes
        byte[] both = new byte[foreign.length + good.length];
        System.arraycopy(foreign, 0, both, 0, foreign.length);
        System.arraycopy(good, 0, both, foreign.length, good.length);
        // The frame sealed with k2 comes first; it yields no message, yet its bytes are consumed,
        // so the good frame after it still decodes and the queue holds one.
        decoder.decode(s, IoBuffer.wrap(both), s.getDecoderOutput());
        assertEquals(1, s.getDecoderOutputQueue().size());
        assertEquals(5L, ((RecvLikePost) s.getDecoderOutputQueue().poll()).postId);
    }

    @Test
    public void resourceFramesCarryHeaderAndBody() throws Exception {
        // Resource frames are tested with both keys null.
        ProtocolCodecSession s = session(null, null);
        byte[] image = {1, 2, 3, 4, 5};
        new ResourceEncoder().encode(s, new UploadImageRequest("t1", image, new Size(3, 4)), s.getEncoderOutput());
        IoBuffer buf = (IoBuffer) s.getEncoderOutputQueue().poll();
        int total = buf.getInt();
        int nameLen = buf.getInt();
        // The total counts its own int and the header-length int; a 10-byte header with this
        // 5-byte image gives 23.
        assertEquals(8 + nameLen + image.length, total);
        byte[] header = new byte[nameLen];
        buf.get(header);
        assertEquals("0_t1", new JSONObject(new String(header)).getString("id"));
        byte[] body = new byte[buf.remaining()];
        buf.get(body);
        assertArrayEquals(image, body);

        ResourceDecoder decoder = new ResourceDecoder();
        // In these cases the decoder picks the message class by the number before the underscore
        // in the id (0 upload reply, 1 original, 2 thumbnail), and the part after it becomes the
        // id.
        decoder.decode(s, resourceFrame("{\"id\":\"0_t1\",\"ret\":{\"fileid\":\"f9\"}}", new byte[0]), s.getDecoderOutput());
        RecvResUpload upload = (RecvResUpload) s.getDecoderOutputQueue().poll();
        assertEquals("t1", upload.uploadId);
        assertEquals("f9", upload.fileId);
        assertEquals(0, upload.errorCode);

        // The bytes after the header become the downloaded data, error code 0.
        decoder.decode(s, resourceFrame("{\"id\":\"1_f9\"}", image), s.getDecoderOutput());
        RecvResDownloadOriginal original = (RecvResDownloadOriginal) s.getDecoderOutputQueue().poll();
        assertEquals(0, original.errorCode);
        assertArrayEquals(image, original.data);

        // An error object sets the error code from its code field and leaves the data null.
        decoder.decode(s, resourceFrame("{\"id\":\"2_f9\",\"error\":{\"msg\":\"busy\",\"code\":-133}}",
                new byte[0]), s.getDecoderOutput());
        RecvResDownloadThumbnail thumbnail = (RecvResDownloadThumbnail) s.getDecoderOutputQueue().poll();
        assertEquals(-133, thumbnail.errorCode);
        assertNull(thumbnail.data);
    }

    /**
     * Same layout as the encoder's output checked above: total length, header length, header,
     * body, flipped for reading.
     */
    private static IoBuffer resourceFrame(String header, byte[] body) {
        byte[] h = header.getBytes();
        IoBuffer buf = IoBuffer.allocate(8 + h.length + body.length);
        buf.putInt(8 + h.length + body.length).putInt(h.length).put(h).put(body).flip();
        return buf;
    }
}
