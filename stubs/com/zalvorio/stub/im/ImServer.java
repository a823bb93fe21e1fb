// Stand-in of the app's IM server, not rebuilt: a Mina acceptor on a loopback port speaking the app's own framing.
package com.zalvorio.stub.im;

import com.google.protobuf.ByteString;
import com.zalvorio.vp.core.net.codec.MinaCodecFactory;
import com.zalvorio.vp.protobuf.ImProtoCommon;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single chats go to the target cid; group and discussion chats to the members set with
 * {@link #setMembers}. Each stored message waits in its receiver's box until a SyncMsgAck covers it.
 */
public class ImServer {

    private static final String UID = "uid";

    private static NioSocketAcceptor acceptor;
    private static final Object lock = new Object();
    private static final Map<Integer, IoSession> online = new HashMap<>();
    /** Per user: stored messages by sync number, oldest first. */
    private static final Map<Integer, List<Stored>> boxes = new HashMap<>();
    private static final Map<Integer, Set<Integer>> members = new HashMap<>();
    /** Per user: the last sync number sent in a SyncMsgRes of this session (the app asks once per push). */
    private static final Map<Integer, Long> sent = new HashMap<>();
    private static long syncNo = 0;

    private static class Stored {
        final long no;
        final ImProtoCommon.PushMsg msg;

        Stored(long no, ImProtoCommon.PushMsg msg) {
            this.no = no;
            this.msg = msg;
        }
    }

    /** Starts once (later calls return the same port) and sets the system property im.port. */
    public static synchronized int start() throws IOException {
        if (acceptor == null) {
            acceptor = new NioSocketAcceptor();
            acceptor.setReuseAddress(true);
            acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MinaCodecFactory()));
            acceptor.setHandler(new Handler());
            acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }
        int port = ((InetSocketAddress) acceptor.getLocalAddress()).getPort();
        System.setProperty("im.port", String.valueOf(port));
        return port;
    }

    public static synchronized void stop() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose(true);
            acceptor = null;
        }
        synchronized (lock) {
            online.clear();
            boxes.clear();
            members.clear();
            sent.clear();
        }
    }

    /** Members of a group or discussion id (the server's own record of who is in it). */
    public static void setMembers(int id, int... uids) {
        synchronized (lock) {
            Set<Integer> set = new LinkedHashSet<>();
            for (int uid : uids) {
                set.add(uid);
            }
            members.put(id, set);
        }
    }

    /** Sends NotifyBekicked to the user's session; false when the user is not logged in. */
    public static boolean kick(int uid) {
        IoSession session;
        synchronized (lock) {
            session = online.get(uid);
        }
        if (session == null) {
            return false;
        }
        session.write(frame(uid, "NotifyBekicked", ByteString.EMPTY));
        return true;
    }

    private static ImProtoCommon.IMMessage frame(int cid, String name, ByteString body) {
        return ImProtoCommon.IMMessage.newBuilder()
                .setMessageHead(ImProtoCommon.MessageHead.newBuilder().setCid(cid).setMessageBodyName(name).setAppFlag(1))
                .setMessageBody(body)
                .build();
    }

    private static class Handler extends IoHandlerAdapter {

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            ImProtoCommon.IMMessage im = (ImProtoCommon.IMMessage) message;
            int cid = im.getMessageHead().getCid();
            String name = im.getMessageHead().getMessageBodyName();
            ByteString body = im.getMessageBody();
            switch (name) {
                case "UserLoginReq":
                    login(session, cid, ImProtoCommon.UserLoginReq.parseFrom(body));
                    break;
                case "HeartbeatRequest":
                    ImProtoCommon.HeartbeatRequest.parseFrom(body);
                    session.write(frame(cid, "HeartbeatResponse", ImProtoCommon.HeartbeatResponse.newBuilder()
                            .setResult(ImProtoCommon.Result.RESULT_OK).build().toByteString()));
                    break;
                case "SendMsgReq":
                    send(session, ImProtoCommon.SendMsgReq.parseFrom(body));
                    break;
                case "SyncMsgReq":
                    sync(session, ImProtoCommon.SyncMsgReq.parseFrom(body));
                    break;
                case "SyncMsgAck":
                    ack(session, ImProtoCommon.SyncMsgAck.parseFrom(body));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            Integer uid = (Integer) session.getAttribute(UID);
            synchronized (lock) {
                if (uid != null && online.get(uid) == session) {
                    online.remove(uid);
                }
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            session.closeNow();
        }
    }

    private static void login(IoSession session, int cid, ImProtoCommon.UserLoginReq req) {
        boolean ok = cid > 0 && !req.getSig().isEmpty();
        ImProtoCommon.UserLoginRes.Builder res = ImProtoCommon.UserLoginRes.newBuilder()
                .setResult(ok ? ImProtoCommon.Result.RESULT_OK : ImProtoCommon.Result.RESULT_FAIL);
        if (!ok) {
            res.setError(cid > 0 ? "empty sig" : "bad cid");
        }
        long pending = 0;
        if (ok) {
            synchronized (lock) {
                session.setAttribute(UID, cid);
                online.put(cid, session);
                sent.remove(cid);
                List<Stored> box = boxes.get(cid);
                if (box != null && !box.isEmpty()) {
                    pending = box.get(box.size() - 1).no;
                }
            }
        }
        session.write(frame(cid, "UserLoginRes", res.build().toByteString()));
        if (pending > 0) {
            push(session, cid, pending);
        }
    }

    private static void send(IoSession session, ImProtoCommon.SendMsgReq req) {
        Integer from = (Integer) session.getAttribute(UID);
        ImProtoCommon.CommonRes.Builder res = ImProtoCommon.CommonRes.newBuilder();
        if (from == null) {
            res.setResult(ImProtoCommon.Result.RESULT_FAIL).setError("not logged in");
        } else {
            // The server stamps its own time, in seconds.
            ImProtoCommon.MsgHead head = req.getMsgHead().toBuilder()
                    .setTimestamp((int) (System.currentTimeMillis() / 1000L)).build();
            ImProtoCommon.PushMsg msg = ImProtoCommon.PushMsg.newBuilder()
                    .setMsgHead(head).setMsgInfo(req.getMsgInfo()).build();
            int target = head.getTargetUserinfo().getCid();
            Map<Integer, Long> notify = new HashMap<>();
            synchronized (lock) {
                Set<Integer> to = new LinkedHashSet<>();
                if (head.getTargetUserinfo().getIdType() == ImProtoCommon.IDType.ID_SINGLE) {
                    to.add(target);
                } else if (members.containsKey(target)) {
                    to.addAll(members.get(target));
                }
                to.remove(from);
                for (int uid : to) {
                    long no = ++syncNo;
                    List<Stored> box = boxes.get(uid);
                    if (box == null) {
                        box = new ArrayList<>();
                        boxes.put(uid, box);
                    }
                    box.add(new Stored(no, msg));
                    notify.put(uid, no);
                }
            }
            res.setResult(ImProtoCommon.Result.RESULT_OK);
            for (Map.Entry<Integer, Long> e : notify.entrySet()) {
                IoSession s;
                synchronized (lock) {
                    s = online.get(e.getKey());
                }
                if (s != null) {
                    push(s, e.getKey(), e.getValue());
                }
            }
        }
        session.write(frame(from == null ? 0 : from, "SendMsgRes", ImProtoCommon.SendMsgRes.newBuilder()
                .setRes(res).setSessionInfo(req.getSessionInfo()).build().toByteString()));
    }

    private static void push(IoSession session, int uid, long no) {
        session.write(frame(uid, "SyncMsgPush", ImProtoCommon.SyncMsgPush.newBuilder().setSyncNo(no).build().toByteString()));
    }

    /** Answers with the stored messages up to the requested sync number (all when it is 0) not yet sent in this session. */
    private static void sync(IoSession session, ImProtoCommon.SyncMsgReq req) {
        Integer uid = (Integer) session.getAttribute(UID);
        if (uid == null) {
            return;
        }
        ImProtoCommon.SyncMsgRes.Builder res = ImProtoCommon.SyncMsgRes.newBuilder();
        long last = 0;
        synchronized (lock) {
            List<Stored> box = boxes.get(uid);
            long before = sent.containsKey(uid) ? sent.get(uid) : 0;
            if (box != null) {
                for (Stored s : box) {
                    if ((req.getSyncNo() == 0 || s.no <= req.getSyncNo()) && s.no > before) {
                        res.addMsgs(s.msg);
                        last = s.no;
                    }
                }
            }
            if (last > 0) {
                sent.put(uid, last);
            }
        }
        res.setSyncNo(last).setInfo(uid + ":" + res.getMsgsCount());
        session.write(frame(uid, "SyncMsgRes", res.build().toByteString()));
    }

    private static void ack(IoSession session, ImProtoCommon.SyncMsgAck ack) {
        Integer uid = (Integer) session.getAttribute(UID);
        if (uid == null) {
            return;
        }
        synchronized (lock) {
            List<Stored> box = boxes.get(uid);
            if (box != null) {
                for (Iterator<Stored> it = box.iterator(); it.hasNext(); ) {
                    if (it.next().no <= ack.getSyncNo()) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * A server notice for a user (source cid 0 club notice with raw JSON; 1006 wallet, 1007 table,
     * 1008 club update, 1009 system with TextMsgInfo), stored and announced like a chat message.
     */
    public static void notice(int uid, int sourceCid, ByteString info) {
        ImProtoCommon.MsgHead head = ImProtoCommon.MsgHead.newBuilder()
                .setSourceUserinfo(ImProtoCommon.MsgUserBriefInfo.newBuilder().setCid(sourceCid))
                .setTargetUserinfo(ImProtoCommon.MsgUserBriefInfo.newBuilder().setCid(uid).setIdType(ImProtoCommon.IDType.ID_SINGLE))
                .setMsgType(ImProtoCommon.MsgType.MSG_SYS)
                .setTimestamp((int) (System.currentTimeMillis() / 1000L)).build();
        long no;
        IoSession s;
        synchronized (lock) {
            no = ++syncNo;
            List<Stored> box = boxes.get(uid);
            if (box == null) {
                box = new ArrayList<>();
                boxes.put(uid, box);
            }
            box.add(new Stored(no, ImProtoCommon.PushMsg.newBuilder().setMsgHead(head).setMsgInfo(info).build()));
            s = online.get(uid);
        }
        if (s != null) {
            push(s, uid, no);
        }
    }

    /** Messages stored for a user and not yet acknowledged. */
    public static int pendingCount(int uid) {
        synchronized (lock) {
            List<Stored> box = boxes.get(uid);
            return box == null ? 0 : box.size();
        }
    }
}
