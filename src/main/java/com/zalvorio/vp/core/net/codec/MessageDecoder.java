/*
 * Splits the inbound byte stream into length-prefixed frames and parses each body as an IMMessage.
 * Each frame starts with a 4-byte big-endian length that counts itself plus the body; doDecode
 * copies bytes one at a time into a per-session DecodeState, drops the header once read, and
 * parses the body when the count reaches that length.
 */
package com.zalvorio.vp.core.net.codec;

import com.zalvorio.vp.protobuf.ImProtoCommon;
import com.zalvorio.vp.utils.LogUtils;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MessageDecoder extends CumulativeProtocolDecoder
{
    /**
     * One decoder is shared by all sessions through MinaCodecFactory, so each session's progress
     * is kept in its attribute under this key.
     */
    private final AttributeKey contextKey = new AttributeKey(getClass(), "context");

    /**
     * readCount counts every frame byte including the header, totalLength is the header value,
     * unreadNum is the shortfall of the last call, and buffer holds body bytes only.
     */
    private class DecodeState
    {
        private int readCount = 0;
        private int unreadNum = 0;
        private int totalLength = 0;
        private final IoBuffer buffer = IoBuffer.allocate(100).setAutoExpand(true);

        public DecodeState()
        {
        }

        public int getReadCount()
        {
            return readCount;
        }

        public void setReadCount(int readCount)
        {
            this.readCount = readCount;
        }

        public int getUnreadNum()
        {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum)
        {
            this.unreadNum = unreadNum;
        }

        public int getTotalLength()
        {
            return totalLength;
        }
        
        public void setTotalLength(int totalLength)
        {
            this.totalLength = totalLength;
        }

        public void reset()
        {
            this.buffer.clear();
            this.readCount = 0;
            this.unreadNum = 0;
            this.totalLength = 0;
        }
    }

    public DecodeState getState(IoSession session)
    {
        DecodeState state = (DecodeState) session.getAttribute(contextKey);
        if (state == null)
        {
            state = new DecodeState();
            session.setAttribute(contextKey, state);
        }
        return state;
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in,
            ProtocolDecoderOutput out) throws Exception
    {
        DecodeState state = getState(session);
        int readCount = state.getReadCount();
        int unreadNum = state.getUnreadNum();
        int sunNum = state.getTotalLength();
        IoBuffer buffer = state.buffer;
        LogUtils.log("qf", "receive 上一次已读:" + readCount + " unread_num:" + unreadNum + " sun_num:" + sunNum);
        long start = System.currentTimeMillis();
        
        byte b = 0;
        while(in.hasRemaining())
        {
            b = in.get();
            readCount ++;
            buffer.put(b);
            
            // On the fourth byte of a new frame the header is decoded and cleared from the buffer,
            // so only the body accumulates after it.
            if(readCount == 4 && unreadNum <= 0)
            {
                byte[] buf = new byte[4];
                buffer.flip();
                buffer.get(buf);
                sunNum = bytesToInt(buf);
                buffer.clear();
                state.setTotalLength(sunNum);
            }
            
            // Stops at the frame end so bytes of the next frame stay in the input for the next
            // doDecode call.
            if(readCount == sunNum)
                break;
        }
        state.setReadCount(readCount);
        LogUtils.log("qf", "本次已读:" + readCount + " sun_num:" + sunNum);
        // Example: with header value 14 and 9 bytes read, unreadNum becomes 5 and false tells
        // CumulativeProtocolDecoder to wait for more data.
        if (readCount < 4 || readCount < sunNum)//未读完整消息
        {
            state.setUnreadNum(sunNum - readCount);
            return false;
        }
        else //读完消息
        {
            // The buffer now holds totalLength minus 4 body bytes; returning true after reset lets
            // the decoder run again if input remains.
            buffer.flip();
            byte[] buff = new byte[buffer.limit()];
            buffer.get(buff);
            ImProtoCommon.IMMessage message = ImProtoCommon.IMMessage
                    .parseFrom(buff);
            out.write(message);
            state.reset();
            LogUtils.log("qf", "解析收到的消息时间:" + (System.currentTimeMillis() - start));
            return true;
        }

    }

    public int bytesToInt(byte[] buf)
    {
        LogUtils.log("qf", "==:" + (int)buf[0] + "=" + (int)buf[1] + "=" + (int) buf[2] + "=" + (int) buf[3]);
        
        // Big-endian, matching IoBuffer.putInt in MessageEncoder; masking with 0xff stops negative
        // bytes adding sign bits, so bytes 0,0,0,14 give 14.
        return (int)(buf[0] & 0xff) << 24 |
                (int)(buf[1] & 0xff) << 16 |
                (int)(buf[2] & 0xff) << 8 |
                (int)buf[3] & 0xff;
    }
}
