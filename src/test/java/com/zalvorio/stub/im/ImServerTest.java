package com.zalvorio.stub.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.zalvorio.vp.base.bean.ServerBean;
import com.zalvorio.vp.callback.MessageSendCallback;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.core.net.codec.MinaCodecFactory;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.module.chat.entity.SendMsgBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.protobuf.ImProtoCommon;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** User 1001 chats through the app's ChatSocketManager; user 1002 is a bare client with the app's codec. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImServerTest {
    /**
     * Filled by the app's listener; read only through next.
     */
    private final BlockingQueue<ImProtoCommon.IMMessage> appIn = new LinkedBlockingQueue<>();
    /**
     * Filled on MINA's I/O thread by the peer handler, hence a thread-safe queue.
     */
    private final BlockingQueue<ImProtoCommon.IMMessage> peerIn = new LinkedBlockingQueue<>();

    @Test public void textReachesTheOtherUserAndAKickArrives() throws Exception {
        int port = ImServer.start();
        UserBean me = new UserBean();
        me.setUid(1001);
        ServerBean server = new ServerBean();
        // Set before app.connect(), which is given no address of its own.
        server.setChat_ip("127.0.0.1");
        server.setChat_port(port);
        server.setChatSig("sig-1001");
        TApplication.currentUser = me;
        TApplication.serverInfo = server;
        NioSocketConnector peer = new NioSocketConnector();
        ChatSocketManager app = ChatSocketManager.getInstance();
        try {
            // The codec must be on the chain before connect so that writes and reads are IMMessage
            // frames, as the app's side sends them.
            peer.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MinaCodecFactory()));
            peer.setHandler(new IoHandlerAdapter() {
                @Override public void messageReceived(IoSession s, Object m) { peerIn.add((ImProtoCommon.IMMessage) m); }
            });
            // Blocks until the TCP connect completes.
            IoSession peerSession = peer.connect(new InetSocketAddress("127.0.0.1", port)).awaitUninterruptibly().getSession();
            peerSession.write(frame(1002, "UserLoginReq", ImProtoCommon.UserLoginReq.newBuilder().setSig("sig-1002").build().toByteString()));
            // A result number of 0 is what both logins must return.
            assertEquals(0, ImProtoCommon.UserLoginRes.parseFrom(next(peerIn, "UserLoginRes").getMessageBody()).getResult().getNumber());

            // The listener goes in before connect so the login reply is not missed.
            app.setListener(appIn::add);
            app.connect();
            assertEquals(0, ImProtoCommon.UserLoginRes.parseFrom(next(appIn, "UserLoginRes").getMessageBody()).getResult().getNumber());

            // Built as ChatFragment.sendTextMessage builds it.
            ImProtoCommon.MsgHead.Builder head = ImProtoCommon.MsgHead.newBuilder()
                    .setSourceUserinfo(ImProtoCommon.MsgUserBriefInfo.newBuilder().setCid(1001).setIdType(ImProtoCommon.IDType.ID_SINGLE))
                    .setTargetUserinfo(ImProtoCommon.MsgUserBriefInfo.newBuilder().setCid(1002).setIdType(ImProtoCommon.IDType.ID_SINGLE))
                    .setMsgType(ImProtoCommon.MsgType.MSG_TEXT).setTimestamp((int) System.currentTimeMillis());
            SendMsgBean bean = new SendMsgBean();
            bean.setSend_time(System.currentTimeMillis());
            final boolean[] sent = new boolean[1];
            bean.setListener(new MessageSendCallback() {
                @Override public void onSendSuccess(SendMsgBean m) { sent[0] = true; }
                @Override public void onSendFail(SendMsgBean m) { }
            });
            ImProtoCommon.SendMsgReq req = ImProtoCommon.SendMsgReq.newBuilder().setMsgHead(head)
                    .setMsgInfo(ImProtoCommon.TextMsgInfo.newBuilder().setMsg("hello 1002").build().toByteString())
                    .setSessionInfo(bean.getUUID()).build();
            app.sendMessage(frame(1001, "SendMsgReq", req.toByteString()), bean);

            ImProtoCommon.SendMsgRes res = ImProtoCommon.SendMsgRes.parseFrom(next(appIn, "SendMsgRes").getMessageBody());
            assertEquals(bean.getUUID(), res.getSessionInfo());
            // The success flag is only asserted after cancelling the pending send and running the
            // main looper's queued work.
            app.cancelPendingMessage(res.getSessionInfo()); // as SocketService.handleSendMsgRes does
            ShadowLooper.idleMainLooper();
            assertTrue(sent[0]);

            // The push carries only a sync number; the message itself comes from the SyncMsgReq
            // that follows.
            long syncNo = ImProtoCommon.SyncMsgPush.parseFrom(next(peerIn, "SyncMsgPush").getMessageBody()).getSyncNo();
            peerSession.write(frame(1002, "SyncMsgReq", ImProtoCommon.SyncMsgReq.newBuilder().setSyncNo(syncNo).build().toByteString()));
            ImProtoCommon.SyncMsgRes sync = ImProtoCommon.SyncMsgRes.parseFrom(next(peerIn, "SyncMsgRes").getMessageBody());
            assertEquals(1, sync.getMsgsCount());
            ImProtoCommon.PushMsg msg = sync.getMsgs(0);
            assertEquals(1001, msg.getMsgHead().getSourceUserinfo().getCid());
            assertEquals("hello 1002", ImProtoCommon.TextMsgInfo.parseFrom(msg.getMsgInfo()).getMsg());
            // The delivered timestamp is read in seconds and must lie within a minute of the
            // test's clock.
            assertTrue(Math.abs(msg.getMsgHead().getTimestamp() * 1000L - System.currentTimeMillis()) < 60000);
            // The ack echoes the sync number and info from the response.
            peerSession.write(frame(1002, "SyncMsgAck", ImProtoCommon.SyncMsgAck.newBuilder()
                    .setSyncNo(sync.getSyncNo()).setInfo(sync.getInfo()).build().toByteString()));
            // The ack is handled on the server's side, so this polls up to 50 times at 20 ms,
            // about one second, for the pending count to reach zero.
            for (int i = 0; i < 50 && ImServer.pendingCount(1002) > 0; i++) Thread.sleep(20);
            assertEquals(0, ImServer.pendingCount(1002));

            // The kick must report true and reach the app as NotifyBekicked.
            assertTrue(ImServer.kick(1001));
            assertNotNull(next(appIn, "NotifyBekicked"));
        } finally {
            TApplication.firstLaunch = false;
            app.close();
            peer.dispose();
            ImServer.stop();
            TApplication.currentUser = null;
            TApplication.serverInfo = null;
        }
    }

    /**
     * Wraps a body in the envelope both clients send: a head with the sender's cid, the body's
     * message name and app flag 1.
     */
    private static ImProtoCommon.IMMessage frame(int cid, String name, ByteString body) {
        return ImProtoCommon.IMMessage.newBuilder()
                .setMessageHead(ImProtoCommon.MessageHead.newBuilder().setCid(cid).setMessageBodyName(name).setAppFlag(1))
                .setMessageBody(body).build();
    }

    /** The next message with this body name, skipping others (e.g. heartbeats). */
    private static ImProtoCommon.IMMessage next(BlockingQueue<ImProtoCommon.IMMessage> q, String name) throws InterruptedException {
        // Messages of other names are dropped, not put back; polling in 200 ms steps checks the 10
        // s deadline at least that often.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ImProtoCommon.IMMessage m = q.poll(200, TimeUnit.MILLISECONDS);
            if (m != null && name.equals(m.getMessageHead().getMessageBodyName())) return m;
        }
        throw new AssertionError("no " + name + " within 10 s");
    }
}
