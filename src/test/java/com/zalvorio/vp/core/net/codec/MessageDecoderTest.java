/*
 * Checks that MessageDecoder keeps partial input between decode calls. One IMMessage frame is fed
 * in three slices that cut through the length header. Nothing may come out until the last slice,
 * which must yield exactly the message sent.
 */
package com.zalvorio.vp.core.net.codec;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.zalvorio.vp.protobuf.ImProtoCommon;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A frame whose 4-byte length header arrives split across reads still decodes to one message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDecoderTest {
    @Test public void frameSplitInsideTheHeaderDecodes() throws Exception {
        ImProtoCommon.IMMessage sent = ImProtoCommon.IMMessage.newBuilder()
                .setMessageHead(ImProtoCommon.MessageHead.newBuilder().setCid(1001).setMessageBodyName("SyncMsgPush"))
                .setMessageBody(ImProtoCommon.SyncMsgPush.newBuilder().setSyncNo(7).build().toByteString()).build();
        byte[] payload = sent.toByteArray();
        // The header counts itself: a 30-byte payload gets a length of 34.
        IoBuffer all = IoBuffer.allocate(payload.length + 4).putInt(payload.length + 4).put(payload).flip();
        byte[] bytes = new byte[all.remaining()];
        all.get(bytes);

        MessageDecoder decoder = new MessageDecoder();
        IoSession session = new DummySession();
        // flush does nothing; the test reads the output's queue directly.
        AbstractProtocolDecoderOutput out = new AbstractProtocolDecoderOutput() {
            @Override public void flush(NextFilter nextFilter, IoSession s) { }
        };
        // Two header bytes, then the rest of the header and part of the body, then the remainder.
        int[] cuts = {0, 2, 7, bytes.length};
        for (int i = 0; i + 1 < cuts.length; i++) {
            decoder.decode(session, IoBuffer.wrap(bytes, cuts[i], cuts[i + 1] - cuts[i]), out);
            // For the first two slices the queue must stay empty; after the third it holds one
            // message.
            assertEquals(i + 2 < cuts.length ? 0 : 1, out.getMessageQueue().size());
        }
        ImProtoCommon.IMMessage got = (ImProtoCommon.IMMessage) out.getMessageQueue().poll();
        assertEquals("SyncMsgPush", got.getMessageHead().getMessageBodyName());
        assertEquals(7, ImProtoCommon.SyncMsgPush.parseFrom(got.getMessageBody()).getSyncNo());
        // Comparing whole encodings shows the decoded message matches the sent one byte for byte.
        assertEquals(ByteString.copyFrom(payload), got.toByteString());
    }
}
