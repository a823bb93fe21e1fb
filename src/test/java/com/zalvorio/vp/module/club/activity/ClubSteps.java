/*
 * Holds the steps the club tests share. It resolves view ids by name and acts on whichever dialog
 * was shown last. It logs in, either a fresh user through TestSupport or an existing one through
 * the password form, and keeps the MainActivity the login opened in the static main. Later steps
 * read main, so a login must run first. mainWithChat starts the chat service and waits for its IM
 * socket. imText plays a second IM user: a bare MINA client with the app's codec that logs in,
 * sends one text and waits for the server's reply.
 */
package com.zalvorio.vp.module.club.activity;

import android.app.Dialog;
import android.content.Intent;

import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.service.SocketService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import android.view.View;
import android.widget.TextView;

import com.zalvorio.vp.module.TApplication;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.protobuf.ByteString;
import com.zalvorio.vp.core.net.codec.MinaCodecFactory;
import com.zalvorio.vp.protobuf.ImProtoCommon;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.util.concurrent.TimeUnit;

/** Steps the club tests share: the dialogs the club screens open. */
class ClubSteps {

    /**
     * Looked up by resource name at run time; getIdentifier returns 0 when no such id exists.
     */
    static int id(String name) {
        return TApplication.appContext.getResources().getIdentifier(name, "id", TApplication.appContext.getPackageName());
    }

    /** The view of the dialog shown last. */
    static View dialogView(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet. dialogClick and dialogType then fail
        // with NullPointerException.
        return dialog == null ? null : dialog.findViewById(id(name));
    }

    static void dialogClick(String name) {
        dialogView(name).performClick();
        // Runs the main looper's tasks due within the next 100 ms. The click's effects, such as
        // the next dialog or a posted request, then happen before the next step.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The main screen the last login opened. */
    static MainActivity main;

    /** A new user logs in (TestSupport.login) and the main screen the login opens is built. */
    static com.zalvorio.stub.server.AccountMethods.Account login(String phone) throws Exception {
        com.zalvorio.stub.server.AccountMethods.Account account = TestSupport.login(phone);
        // TestSupport.nextStarted() gives the intent the login started, which builds the main
        // screen.
        main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup().get();
        return account;
    }

    /** Logs in with an existing account (password "secret1") through LoginActivity's password form; the main screen opens. */
    static void loginAs(String phone) throws Exception {
        // The empty loop drains every started activity still queued. The nextStarted() after the
        // login button then returns the main screen's intent.
        TestSupport.servers();
        // Screens opened before (the login screen a logout opens) are of no interest here.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This tap switches the login form to the password fields before they are typed into.
        TestSupport.click(login, "tv_verification_code_login");
        TestSupport.type(login, "et_account", phone);
        TestSupport.type(login, "et_password", "secret1");
        TestSupport.click(login, "btn_login");
        main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup().get();
    }

    /** Runs the chat service the main screen started, until the IM socket is logged in. */
    static ServiceController<SocketService> mainWithChat() throws Exception {
        // The device's notification sound, as Robolectric's media player needs it described.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // As in a freshly started app: no chat connection of an earlier test's user is left.
        com.zalvorio.vp.module.TApplication.firstLaunch = false;
        // Any connection left by an earlier user is closed before the service opens a new one.
        ChatSocketManager.getInstance().close();
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service comes from the intent the main screen started, and is run through onCreate
        // and onStartCommand with flags 0 and start id 1.
        ServiceController<SocketService> controller = Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        TestSupport.waitFor(() -> ChatSocketManager.getInstance().isConnected());
        // Once connected, a fixed 300 ms and a main looper pass give the IM login and its
        // main-thread callbacks time to finish.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return controller;
    }

    /**
     * Every frame carries the sender's cid and the body's message name. The reply check below
     * tells replies apart only by that name.
     */
    private static ImProtoCommon.IMMessage frame(int cid, String name, ByteString body) {
        return ImProtoCommon.IMMessage.newBuilder()
                .setMessageHead(ImProtoCommon.MessageHead.newBuilder().setCid(cid).setMessageBodyName(name).setAppFlag(1))
                .setMessageBody(body).build();
    }

    /** Another IM user (a bare client with the app's codec) sends one text to a user of the app. */
    static void imText(int from, int to, String text) throws Exception {
        // Replies arrive on MINA's threads; the blocking queue hands them to this thread.
        BlockingQueue<ImProtoCommon.IMMessage> in = new LinkedBlockingQueue<>();
        NioSocketConnector peer = new NioSocketConnector();
        try {
            peer.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MinaCodecFactory()));
            peer.setHandler(new IoHandlerAdapter() {
                @Override public void messageReceived(IoSession s, Object m) { in.add((ImProtoCommon.IMMessage) m); }
            });
            // The system property im.port must be set. Integer.getInteger returns null otherwise,
            // and unboxing it throws NullPointerException.
            IoSession session = peer.connect(new InetSocketAddress("127.0.0.1", Integer.getInteger("im.port"))).awaitUninterruptibly().getSession();
            // The peer logs in with "sig-" plus its cid before sending. Both writes go out on the
            // same session, in order.
            session.write(frame(from, "UserLoginReq", ImProtoCommon.UserLoginReq.newBuilder().setSig("sig-" + from).build().toByteString()));
            ImProtoCommon.MsgHead.Builder head = ImProtoCommon.MsgHead.newBuilder()
                    .setSourceUserinfo(ImProtoCommon.MsgUserBriefInfo.newBuilder().setCid(from).setIdType(ImProtoCommon.IDType.ID_SINGLE))
                    .setTargetUserinfo(ImProtoCommon.MsgUserBriefInfo.newBuilder().setCid(to).setIdType(ImProtoCommon.IDType.ID_SINGLE))
                    .setMsgType(ImProtoCommon.MsgType.MSG_TEXT);
            // The session info gets System.nanoTime() so that each call's is distinct.
            session.write(frame(from, "SendMsgReq", ImProtoCommon.SendMsgReq.newBuilder().setMsgHead(head)
                    .setMsgInfo(ImProtoCommon.TextMsgInfo.newBuilder().setMsg(text).build().toByteString())
                    .setSessionInfo("s-" + System.nanoTime()).build().toByteString()));
            // Polls for up to 10 s, 100 ms at a time. It returns on the first SendMsgRes and
            // ignores every other message, such as the login reply. The finally block disposes the
            // connector on success, timeout or failure.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                ImProtoCommon.IMMessage m = in.poll(100, TimeUnit.MILLISECONDS);
                if (m != null && "SendMsgRes".equals(m.getMessageHead().getMessageBodyName())) {
                    return;
                }
            }
            throw new AssertionError("no SendMsgRes");
        } finally {
            peer.dispose();
        }
    }

    /**
     * Sets the text directly, with no key or IME events. The view must be a TextView, or the cast
     * throws.
     */
    static void dialogType(String name, String text) {
        ((TextView) dialogView(name)).setText(text);
    }
}
