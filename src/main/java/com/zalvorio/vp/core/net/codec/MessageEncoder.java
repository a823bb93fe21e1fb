/*
 * Frames each outgoing IMMessage: a 4-byte big-endian length that counts itself plus the protobuf
 * bytes, then those bytes, flipped for writing and flushed. A 10-byte message goes out as length
 * 14 and 14 bytes in all, the layout MessageDecoder reads back.
 */
package com.zalvorio.vp.core.net.codec;

import com.zalvorio.vp.protobuf.ImProtoCommon;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MessageEncoder extends ProtocolEncoderAdapter
{

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception
    {
        ImProtoCommon.IMMessage imMessage = (ImProtoCommon.IMMessage) message;
        IoBuffer buffer = IoBuffer.allocate(100).setAutoExpand(true);
        buffer.putInt(imMessage.toByteArray().length + 4);
        buffer.put(imMessage.toByteArray());
        buffer.flip();
        out.write(buffer);
        out.flush();
    }
}
