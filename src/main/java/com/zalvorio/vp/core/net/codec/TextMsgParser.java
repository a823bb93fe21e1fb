/*
 * Reads the text of a pushed chat message by parsing its msgInfo bytes as a TextMsgInfo, returning
 * null when those bytes do not parse.
 */
package com.zalvorio.vp.core.net.codec;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvorio.vp.protobuf.ImProtoCommon;

/**
 * 文本消息解析器
 */
public class TextMsgParser
{
    public static String extractText(ImProtoCommon.PushMsg msg)
    {
        String text = null;
        try
        {
            ImProtoCommon.TextMsgInfo tMsgInfo = ImProtoCommon.TextMsgInfo.parseFrom(msg.getMsgInfo());
            text = tMsgInfo.getMsg();
            
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return text;
    }
}
