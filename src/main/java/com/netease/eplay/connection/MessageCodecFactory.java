package com.netease.eplay.connection;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Codec of the main connection: frames requests with {@link MessageEncoder} and
 * reads replies with {@link MessageDecoder}.
 */
public class MessageCodecFactory implements ProtocolCodecFactory {

    private final MessageEncoder encoder = new MessageEncoder();

    /**
     * Gives the encoder of outgoing requests.
     */
    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    /**
     * Gives a decoder of incoming replies; one per session, as it keeps the partly read bytes.
     */
    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return new MessageDecoder();
    }
}
