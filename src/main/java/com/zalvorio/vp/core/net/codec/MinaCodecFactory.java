/*
 * Supplies the codec filter built in ChatSocketManager, handing every session the same encoder and
 * decoder made once in the constructor. Sharing works because the encoder keeps no state and the
 * decoder stores its progress in each session's attributes.
 */
package com.zalvorio.vp.core.net.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class MinaCodecFactory implements ProtocolCodecFactory
{
    private MessageDecoder decoder;
    private MessageEncoder encoder;
    
    public MinaCodecFactory()
    {
        decoder = new MessageDecoder();
        encoder = new MessageEncoder();
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception
    {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception
    {
        return decoder;
    }

}
