package com.netease.eplay.connection;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Codec of the resource (image) connection: frames requests with {@link ResourceEncoder} and
 * reads replies with {@link ResourceDecoder}.
 */
public class ResourceCodecFactory implements ProtocolCodecFactory {

    private final ResourceEncoder encoder = new ResourceEncoder();

    /**
     * Gives the encoder of outgoing resource requests.
     */
    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    /**
     * Gives a decoder of incoming resource replies, one per session.
     */
    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return new ResourceDecoder();
    }
}
