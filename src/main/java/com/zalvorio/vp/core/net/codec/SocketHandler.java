/*
 * Receives MINA session events for the chat connection: decoded messages go to the
 * OnImMessageListener passed in by ChatSocketManager, and other events are logged. firstLaunch is
 * set on session creation and on exceptions, and sessionClosed combines it with the shared
 * manager's state to decide whether to call reconnect().
 */
package com.zalvorio.vp.core.net.codec;

import com.zalvorio.vp.callback.OnImMessageListener;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.protobuf.ImProtoCommon;
import com.zalvorio.vp.utils.LogUtils;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class SocketHandler extends IoHandlerAdapter
{
    
    /**
     * May be null, in which case incoming messages are only logged.
     */
    private OnImMessageListener messageListener;
    
    public SocketHandler(OnImMessageListener listener)
    {
        this.messageListener = listener;
    }
    
    @Override
    public void exceptionCaught(IoSession session, Throwable cause)
            throws Exception
    {
        LogUtils.log("qf", "socket handler exceptionCaught :" + cause.getMessage());
        super.exceptionCaught(session, cause);
        // Set after the default handling, so a later sessionClosed can reconnect.
        TApplication.firstLaunch = true;
    }

    @Override
    public void messageReceived(IoSession session, Object received) throws Exception
    {
        super.messageReceived(session, received);
        LogUtils.log("qf ", "socket 接收到消息" + received.toString());
        // The codec filter only emits IMMessage, so the cast holds for everything that reaches
        // this handler.
        ImProtoCommon.IMMessage message = (ImProtoCommon.IMMessage) received;
        if(messageListener != null)
            messageListener.onMessage(message);
    }

    @Override
    public void messageSent(IoSession session, Object sent) throws Exception
    {
        LogUtils.log("qf ", "socket handler send 发送成功");
        super.messageSent(session, sent);
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception
    {
        LogUtils.log("qf", "socket handler sessionCreated");
        TApplication.firstLaunch = true;
        super.sessionCreated(session);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception
    {
        LogUtils.log("qf", "socket handler sessionOpened");
        super.sessionOpened(session);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception
    {
        LogUtils.log("qf", "socket handler sessionClosed isReconnect :" + ChatSocketManager.getInstance().isReconnecting() + ",TApplication.chat_need_reconnect:" + TApplication.firstLaunch);
        super.sessionClosed(session);
        // Reconnects only when no attempt is running, inGameFlag and debugFlag are false and
        // firstLaunch is true; close() also ends in this callback, so these flags decide whether a
        // deliberate close reconnects.
        if(!ChatSocketManager.getInstance().isReconnecting() && !TApplication.inGameFlag && !TApplication.debugFlag && TApplication.firstLaunch)
            ChatSocketManager.getInstance().reconnect();
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception
    {
        LogUtils.log("qf", "socket handler sessionIdle");
        super.sessionIdle(session, status);
    }
    
    @Override
    public void inputClosed(IoSession session) throws Exception
    {
        LogUtils.log("qf", "socket handler inputClosed");
        super.inputClosed(session);
    }
}
