/*
 * Keeps one shared chat connection to the server over Apache MINA and tracks sent messages until
 * the server acknowledges them or they time out. connect() starts ConnectThread, which builds the
 * connector with codec and heartbeat filters, connects and calls login(); reconnect() reuses an
 * existing connector or falls back to connect(). sendMessage() lists each bean in pendingMessages
 * before writing; cancelPendingMessage() reports success, while SendTimeoutThread and close()
 * report failure, always through uiHandler. The connecting and reconnecting flags keep a single
 * attempt in flight and are cleared by login() or by a failed attempt.
 */
package com.zalvorio.vp.core.net.codec;

import android.os.Handler;
import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvorio.vp.callback.OnImMessageListener;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.module.chat.entity.SendMsgBean;
import com.zalvorio.vp.protobuf.ImProtoCommon;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.LogUtils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ChatSocketManager {
    /**
     * Created by ConnectThread and nulled by close(); while it is null, reconnect() falls back to
     * connect() to build a fresh one.
     */
    private IoConnector connector;
    private ConnectFuture connectFuture;
    private IoSession session;
    private SocketHandler socketHandler;
    private OnImMessageListener listener;
    /**
     * Set by connect() and cleared by login() or a failed ConnectThread, so repeated connect()
     * calls start at most one thread.
     */
    private boolean connecting = false;//是否正在连接
    
    private static ChatSocketManager INSTANCE = new ChatSocketManager();
    
    public void setListener(OnImMessageListener listener) {
        this.listener = listener;
    }
    
    private int retryCount = 0;

    private ChatSocketManager() {
    }

    private SendTimeoutThread sendTimeoutThread;
    /**
     * Beans written but not yet acknowledged; the list is also the monitor SendTimeoutThread waits
     * on, so every access holds its lock.
     */
    private ArrayList<SendMsgBean> pendingMessages = new ArrayList<SendMsgBean>();
    /**
     * running ends the watcher loop and stopped breaks it right after a wake-up;
     * startTimeoutWatcher() resets both and stopTimeoutWatcher() sets both.
     */
    private boolean running = true;
    private boolean stopped = false;

    /**
     * 处理发送结果回调
     */
    private Handler uiHandler = new Handler() {
        // A no-argument Handler uses the Looper of the thread that builds it, here the thread that
        // loads this class. A what of 0 means success, from cancelPendingMessage; 1 means failure,
        // from a disconnected send, a timeout or close(); a bean with no listener is dropped.
        public void handleMessage(Message msg) {
            SendMsgBean bean = (SendMsgBean) msg.obj;
            switch (msg.what) {
                case 0:
                    if (bean.getListener() != null)
                        bean.getListener().onSendSuccess(bean);
                    break;
                case 1:
                    if (bean.getListener() != null)
                        bean.getListener().onSendFail(bean);
                    break;
            }
        }
    };

    private class HeartbeatFactory implements KeepAliveMessageFactory {

        @Override
        public boolean isRequest(IoSession session, Object message) {
            // With false here no incoming message counts as a heartbeat request, so the filter is
            // never asked to answer one.
            return false;
        }

        @Override
        public boolean isResponse(IoSession session, Object message) {
            // Receives decoded IMMessage objects because the heart filter is added after the codec
            // filter; a head naming HeartbeatResponse is parsed and logged, and returning true
            // marks the awaited reply as received.
            if (message instanceof ImProtoCommon.IMMessage) {
                ImProtoCommon.IMMessage imMessage = (ImProtoCommon.IMMessage) message;
                if (imMessage.getMessageHead().getMessageBodyName()
                        .equals("HeartbeatResponse")) {
                    handleHeartbeatResponse(imMessage);
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object getRequest(IoSession session) {
            return buidHeartbeatRequest();
        }

        @Override
        public Object getResponse(IoSession session, Object request) {
            return null;
        }
    }
    
    public boolean reconnecting = false;
    
    public boolean isReconnecting()
    {
        return reconnecting;
    }
    
    /**
     * Runs one attempt on a new thread: with a connector present it connects again to the current
     * chat address and logs in, otherwise connect() rebuilds everything; a failed connect or
     * exception clears reconnecting.
     */
    public void reconnect()
    {
        // Test-and-set under the lock so concurrent callers, such as sessionClosed and
        // sendMessage, start only one attempt.
        synchronized (this) {
            if (this.reconnecting)
                return;
            this.reconnecting = true;
        }
        this.retryCount += 1;
        new Thread() {
            @Override
            public void run() {
                if (connector != null) {
                    try {
                        connectFuture = connector
                                .connect(new InetSocketAddress(TApplication
                                        .getServerInfo().getChat_ip(),
                                        TApplication.getServerInfo()
                                                .getChat_port()));
                        connectFuture.awaitUninterruptibly();
                        session = connectFuture.getSession();
                        if(session.isConnected())
                            login();
                        else
                            reconnecting = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        reconnecting = false;
                    }
                } else
                    connect();
            }
        }.start();
    }

    /**
     * Builds a fresh connector on each run: the codec filter first so later filters and the
     * handler see IMMessage objects, then the heartbeat filter, then it connects and logs in.
     */
    private class ConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                LogUtils.log("qf", "socket start connect ip:"
                        + TApplication.getServerInfo().getChat_ip() + ",port:"
                        + TApplication.getServerInfo().getChat_port());
                connector = new NioSocketConnector();
                connector.setDefaultRemoteAddress(new InetSocketAddress(
                        TApplication.getServerInfo().getChat_ip(),
                        TApplication.getServerInfo().getChat_port()));
                connector.setConnectTimeoutMillis(1000 * 20);
                connector.getFilterChain().addLast("codec",
                        new ProtocolCodecFilter(new MinaCodecFactory()));
                socketHandler = new SocketHandler(listener);
                connector.setHandler(socketHandler);

                HeartbeatFactory heartbeatFactory = new HeartbeatFactory();
                KeepAliveFilter heartFilter = new KeepAliveFilter(
                        heartbeatFactory, IdleStatus.READER_IDLE,
                        new HeartTimeoutHandler());
                heartFilter.setForwardEvent(true);
                // MINA counts both values in seconds: after 10 s without reading, a heartbeat goes
                // out, and if no HeartbeatResponse arrives within another 10 s HeartTimeoutHandler
                // is called.
                heartFilter.setRequestInterval(10);
                heartFilter.setRequestTimeout(10);
                connector.getFilterChain().addLast("heart", heartFilter);
                // 连接到服务器
                connectFuture = connector.connect();
                // 等待连接创建成功
                connectFuture.awaitUninterruptibly();// 等待连接创建完成
                // 获得session
                session = connectFuture.getSession();
                // A failed connect throws from getSession(), so this line and login() are reached
                // only with a session.
                LogUtils.log("qf", " socket connect success ");
                login();
            } catch (Exception e) {
                LogUtils.log("qf", " socket connect fail ");
                connecting = false;
            }
            
            reconnecting = false;
        }
    }

    private void handleHeartbeatResponse(ImProtoCommon.IMMessage message) {
        try {
            ImProtoCommon.HeartbeatResponse response = ImProtoCommon.HeartbeatResponse
                    .parseFrom(message.getMessageBody());
            LogUtils.log("qf", "socket heart msg"
                    + response.getResult().getNumber());

        } catch (InvalidProtocolBufferException e1) {
            LogUtils.log("socket ", "heart response parse error");
            // A reply that will not parse sets firstLaunch, one of the conditions
            // SocketHandler.sessionClosed checks before reconnecting.
            TApplication.firstLaunch = true;
        }
    }

    /**
     * Called when a heartbeat gets no reply in time; it only logs and leaves the session open.
     */
    private static class HeartTimeoutHandler implements KeepAliveRequestTimeoutHandler {
        @Override
        public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) throws Exception {
            LogUtils.log("qf", "******** heart check exception ********");
        }
    }

    public static ChatSocketManager getInstance() {
        return INSTANCE;
    }
    
    public void connect() {
        if(!isConnected() && !connecting)
        {
            connecting = true;
            new ConnectThread().start();
        }
    }
    
    public boolean isConnecting()
    {
        return connecting;
    }
    /**
     * 按uuid找到待确认的消息，回调发送成功并移出列表
     */
    public void cancelPendingMessage(String uuid)
    {
        // Only the first bean with this uuid is reported and removed, under the lock, so the
        // watcher cannot later fail the same bean; an unknown uuid changes nothing.
        synchronized (pendingMessages)
        {
            for(int i = 0;i < pendingMessages.size();i ++)
            {
                SendMsgBean bean = pendingMessages.get(i);
                if(bean.getUUID().equals(uuid))
                {
                    HandlerUtils.sendMessage(uiHandler, 0, bean);
                    pendingMessages.remove(i);
                    break;
                }
            }
        }
    }
    

    /**
     * Sends UserLoginReq with the current user's uid as cid, appFlag 1 and the server-supplied
     * chat signature as body, only while the session is connected.
     */
    private void login() {
        if (isConnected()) {
            // 构建消息头
            ImProtoCommon.MessageHead.Builder msgHeadBuilder = ImProtoCommon.MessageHead.newBuilder();
            msgHeadBuilder.setCid(TApplication.getCurrentUser().getUid());
            msgHeadBuilder.setMessageBodyName("UserLoginReq");
            msgHeadBuilder.setAppFlag(1);

            // 构建消息体
            ImProtoCommon.UserLoginReq.Builder userLoginBuilder = ImProtoCommon.UserLoginReq.newBuilder();
            userLoginBuilder.setSig(TApplication.getServerInfo().getChatSig());

            // 构建整条消息
            ImProtoCommon.IMMessage.Builder imMessageBuilder = ImProtoCommon.IMMessage.newBuilder();
            imMessageBuilder.setMessageHead(msgHeadBuilder);
            imMessageBuilder.setMessageBody(userLoginBuilder.build().toByteString());
            LogUtils.log("qf", "****** sokect login ********" + imMessageBuilder.build().toString());
            session.write(imMessageBuilder.build());
            this.retryCount = 0;
        }
        // Both flags are cleared even when not connected, otherwise connect() and reconnect()
        // would refuse every later attempt.
        reconnecting = false;
        connecting = false;
    }

    public void startTimeoutWatcher() {
        // close() stopped the previous watcher; a new login needs a running one again.
        running = true;
        stopped = false;
        sendTimeoutThread = new SendTimeoutThread();
        sendTimeoutThread.start();
    }

    public void stopTimeoutWatcher() {
        running = false;
        stopped = true;
        synchronized (pendingMessages) {
            // Wakes a watcher blocked in wait() on an empty list so it sees stopped and exits.
            pendingMessages.notify();
        }
    }

    /**
     * Closes the session, disposes the connector, fails every pending bean, then stops the
     * watcher; nulling both fields makes isConnected() false.
     */
    public void close() {
        if (session != null) {
            session.closeNow();
            session = null;
        }
        if (connector != null) {
            connector.getFilterChain().clear();
            connector.dispose();
            connector = null;
        }
        if (pendingMessages != null) {
            synchronized (pendingMessages) {
                for (SendMsgBean bean : pendingMessages)
                    HandlerUtils.sendMessage(uiHandler, 1, bean);
                pendingMessages.clear();
            }
        }
        stopTimeoutWatcher();

        LogUtils.log("qf", "****** socket close ********");
    }
    
    /**
     * Socket发送消息
     */
    public void sendMessage(ImProtoCommon.IMMessage message, SendMsgBean sendBean) {
        // The bean waits for cancelPendingMessage or expiry in SendTimeoutThread; when
        // disconnected it fails at once and nothing is queued for later.
        LogUtils.log("qf", "start send msg -> isConnect:" + isConnected() + ",isConnecting:" + connecting);
        if (isConnected()) {
            // Listed before writing, so a fast SendMsgRes finds it.
            synchronized (pendingMessages) {
                pendingMessages.add(sendBean);
                pendingMessages.notify();
            }
            session.write(message);
        } else {
            LogUtils.log("qf", "socket连接已断开");
            HandlerUtils.sendMessage(uiHandler, 1, sendBean);
            reconnect();
        }
    }
    
    /**
     * Untracked write with no result callback; when disconnected the message is dropped and
     * reconnect() is triggered.
     */
    public void sendImMessage(ImProtoCommon.IMMessage message) {
        if (isConnected() && isConnected()) {
            session.write(message);
        } else {
            LogUtils.log("qf", "socket连接已断开");
            reconnect();
        }
    }

    /**
     * Each pass fails beans at least timeoutMillis old, then waits on an empty list or sleeps 10
     * s; send_time must be epoch milliseconds like System.currentTimeMillis().
     */
    private class SendTimeoutThread extends Thread {
        private final int timeoutMillis = 20000;
        @Override
        public void run() {
            while (running) {
                synchronized (pendingMessages) {
                    Iterator<SendMsgBean> iterator = pendingMessages.iterator();
                    while (iterator.hasNext()) {
                        SendMsgBean bean = iterator.next();
                        long sendTime = bean.getSend_time();
                        long currentTime = System.currentTimeMillis();
                        // Example: a bean sent at t=0 wakes the watcher at age 0 and is kept, is
                        // kept again at t=10 s and fails at t=20 s; scheduling delay can stretch
                        // this toward 30 s.
                        if (currentTime - sendTime >= this.timeoutMillis) {
                            HandlerUtils.sendMessage(uiHandler, 1, bean);
                            iterator.remove();
                        }
                    }
                    // Waiting only on an empty list keeps the thread idle until sendMessage adds a
                    // bean or stopTimeoutWatcher notifies.
                    if (pendingMessages.size() == 0){
                        try {
                            LogUtils.log("socket wait thread", "线程在等待");
                            pendingMessages.wait();
                            LogUtils.log("socket wait thread", "线程被唤醒");
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            LogUtils.log("socket timeout thread", "线程等待被打断");
                        }
                    }
                }
                // Checked right after waking, so a stop request ends the loop without the 10 s
                // sleep.
                if (stopped) {
                    break;
                }
                try {
                    sleep(10000);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 构建心跳包消息
     */
    private static ImProtoCommon.IMMessage buidHeartbeatRequest() {
        // 构建消息头
        ImProtoCommon.MessageHead.Builder msgHeadBuilder = ImProtoCommon.MessageHead.newBuilder();
        msgHeadBuilder.setMessageBodyName("HeartbeatRequest");
        msgHeadBuilder.setCid(TApplication.getCurrentUser().getUid());
        msgHeadBuilder.setAppFlag(1);

        // 构建消息体
        ImProtoCommon.HeartbeatRequest.Builder heartBeatBuilder = ImProtoCommon.HeartbeatRequest
                .newBuilder();
        heartBeatBuilder.setStartTime(System.currentTimeMillis());

        // 构建整条消息
        ImProtoCommon.IMMessage.Builder imMessageBuilder = ImProtoCommon.IMMessage
                .newBuilder();
        imMessageBuilder.setMessageHead(msgHeadBuilder);
        imMessageBuilder.setMessageBody(heartBeatBuilder.build().toByteString());

        return imMessageBuilder.build();
    }

    public boolean isConnected() {
        return (session == null) ? false : session.isConnected();
    }
}
