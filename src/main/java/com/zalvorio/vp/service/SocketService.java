/*
 * Runs the instant-messaging connection as a started Android service and turns each server push
 * into stored conversations, broadcasts, dialogs, sound and vibration. onCreate registers this
 * object as the ChatSocketManager listener, connects, and registers a receiver that reconnects
 * when the network comes back or the screen turns on. Frames arrive in onMessage and are routed by
 * the body name in their head: a SyncMsgPush is answered with a SyncMsgReq, and the SyncMsgRes
 * that follows is acknowledged and then posted to uiHandler. There dispatchSyncMsgs sorts every
 * PushMsg into per-kind queues or system handlers, and the chat queues are grouped per peer and
 * saved through MessageDao before notifyNewMessage and playSound alert the user. The four queues
 * are shared fields that clearPushQueues empties at the start of each dispatch, so one dispatch
 * must finish before the next begins.
 */
package com.zalvorio.vp.service;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.game.utils.XLog;
import com.zalvorio.vp.R;
import com.zalvorio.vp.callback.OnImMessageListener;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.core.net.codec.TextMsgParser;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.dialog.SingleButtonDialog;
import com.zalvorio.vp.customview.marquee.MarqueeController;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.api.AccountApi;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.account.module.login.LoginManager;
import com.zalvorio.vp.module.club.entity.DiscussGroupBean;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.mine.data.FriendApi;
import com.zalvorio.vp.module.mine.data.FriendDao;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.protobuf.ImProtoCommon.AudioMsgBriefInfo;
import com.zalvorio.vp.protobuf.ImProtoCommon.GameMsgInfo;
import com.zalvorio.vp.protobuf.ImProtoCommon.IMMessage;
import com.zalvorio.vp.protobuf.ImProtoCommon.MessageHead;
import com.zalvorio.vp.protobuf.ImProtoCommon.MsgHead;
import com.zalvorio.vp.protobuf.ImProtoCommon.MsgUserBriefInfo;
import com.zalvorio.vp.protobuf.ImProtoCommon.PicBriefInfo;
import com.zalvorio.vp.protobuf.ImProtoCommon.PushMsg;
import com.zalvorio.vp.protobuf.ImProtoCommon.SendMsgRes;
import com.zalvorio.vp.protobuf.ImProtoCommon.SyncMsgAck;
import com.zalvorio.vp.protobuf.ImProtoCommon.SyncMsgPush;
import com.zalvorio.vp.protobuf.ImProtoCommon.SyncMsgReq;
import com.zalvorio.vp.protobuf.ImProtoCommon.SyncMsgRes;
import com.zalvorio.vp.protobuf.ImProtoCommon.TextMsgInfo;
import com.zalvorio.vp.protobuf.ImProtoCommon.UserLoginRes;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnImMessageListener so the ChatSocketManager singleton can hand decoded IMMessage
 * frames to onMessage once onCreate has called setListener(this). Socket replies are sent straight
 * from onMessage's handlers, while sync dispatch, group refresh and the kick logout are moved onto
 * uiHandler. State that must outlive a single push, such as the open dialogs, the sound pool and
 * the last vibration time, is held in fields so later pushes can reuse or replace it.
 */
public class SocketService extends Service implements OnImMessageListener {
    /**
     * The shared ChatSocketManager instance; it is connected in onCreate, reconnected or closed by
     * ConnectionReceiver, and closed again in onDestroy.
     */
    private ChatSocketManager socketClient;
    /**
     * Kept so onDestroy can pass the same receiver instance to unregisterReceiver that
     * registerConnectionReceiver registered.
     */
    private ConnectionReceiver connectionReceiver;
    /**
     * The application object cast to TApplication; isServiceAccount and notifyNewMessage read its
     * marquee flag and pending title to decide whether a chat counts as unread and whether to
     * vibrate.
     */
    private TApplication app;
    private FriendDao friendDao;
    private GroupDao groupDao;
    /**
     * The MessageDao singleton that stores conversations, per-conversation record tables ("chat_"
     * plus an id) and the unread count read back by getUnreadNum.
     */
    private MessageDao messageStore;
    private GroupApi groupApi;
    /**
     * Prepared in initRingtonePlayer with the default notification sound; set to null when the
     * data source cannot be loaded.
     */
    private MediaPlayer ringtonePlayer;
    private Vibrator vibrator;
    /**
     * Time in milliseconds of the last notifyNewMessage call, used for the two-second vibration
     * throttle.
     */
    private long lastVibrateTime;
    private FriendApi profileStore;
    private int maxRetry = 100;
    /**
     * Filled with the top activity when the service is constructed and overwritten by
     * showNoticeDialog and showForceLogoutDialog; the click listeners of those dialogs read this
     * field when clicked, so they see whichever activity was stored last.
     */
    private Context context = ActivityStack.getInstance().getTopActivity();
    /**
     * At most one force-logout dialog is kept here; showForceLogoutDialog dismisses the old one
     * before building a new one, and a right click sets the field back to null.
     */
    private MessageDialog kickDialog = null;
    private SingleButtonDialog dialog = null;
    /**
     * These four lists receive the single, group, discussion and notice pushes of one SyncMsgRes;
     * clearPushQueues creates or empties them before each dispatch, and dispatchSyncMsgs then
     * drains each list in a second phase.
     */
    private ArrayList<PushMsg> singleChatMsgs;
    private ArrayList<PushMsg> groupChatMsgs;
    private ArrayList<PushMsg> discussChatMsgs;
    private ArrayList<PushMsg> notifyMsgs;
    /**
     * The open MTT dialog, if any; its tag holds the invite code as a string so a later close push
     * with the same code can dismiss it, and the left and right clicks reset the field to null.
     */
    MessageDialog mttDialog;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the service, which for an Android service is the main thread. Only what codes 1,
     * 7 and 8 have a case here; any other what value reaches the switch and does nothing.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For what 1 the sender must put the group id String in obj; a different type
                    // would throw ClassCastException on the main thread.
                    String groupId = (String) msg.obj;
                    refreshGroupInfo(groupId);
                    break;
                case 7:
                    // What 7 carries the parsed SyncMsgRes from handleSyncMsgRes, so the whole
                    // dispatch, database writes included, runs on this handler's thread.
                    SyncMsgRes syncMsgRes = (SyncMsgRes) msg.obj;
                    dispatchSyncMsgs(syncMsgRes);
                    break;
                case 8: {
                    LoginManager.logout(true);
                    break;
                }

            }
        }

    };

    private SoundPool soundPool = null;

    private HashMap<Integer, Integer> soundIds = new HashMap<>();

    /**
     * Sets up alerts first, then the data helpers, then the socket, and registers the connectivity
     * receiver last. The listener is attached before connect() is called so that ChatSocketManager
     * has a target for the first frames of the new connection.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        app = (TApplication) getApplication();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initRingtonePlayer();
        // A failure to build the sound pool or open a sound asset is only printed; the service
        // still starts, and playSound tries initSoundPool again when soundPool is still null.
        try {
            initSoundPool();
        } catch (Exception e) {
            e.printStackTrace();
        }

        friendDao = new FriendDao();
        groupDao = new GroupDao();
        messageStore = MessageDao.getInstance();
        groupApi = new GroupApi();
        profileStore = new FriendApi();
        // ChatSocketManager is a singleton, so every SocketService instance shares and rebinds the
        // same client and replaces any listener set earlier.
        socketClient = ChatSocketManager.getInstance();
        socketClient.setListener(this);
        socketClient.connect();
        registerConnectionReceiver();
    }

    /**
     * Every start request puts the service in the foreground with notification id 1001, the same
     * id SocketInnerService uses. sessionFlag is set to true on each start and reset to false only
     * in onDestroy, and the return value is whatever the base Service implementation chooses.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 18及以上先启动内部服务再进入前台
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(1001, new Notification());
        } else {
            // On API 18 and above SocketInnerService is started just before this service calls
            // startForeground with the shared id.
            startService(new Intent(this, SocketInnerService.class));
            startForeground(1001, new Notification());
        }
        TApplication.sessionFlag = true;
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 监听网络变化和亮屏
     */
    private void registerConnectionReceiver() {
        // One receiver handles both actions; ConnectionReceiver.onReceive checks the action string
        // to tell a connectivity change from the screen turning on.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        connectionReceiver = new ConnectionReceiver();
        registerReceiver(connectionReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
     * ================================================
     * Interface method : receive data from socket.
     * ================================================
     */
    @Override
    public void onMessage(IMMessage imMessage) {
        // The body name in the head decides how the bytes of the body are parsed, so each branch
        // parses with the matching protobuf class; a name with no branch here is only logged and
        // then ignored.
        MessageHead messageHead = imMessage.getMessageHead();
        String messageBodyName = messageHead.getMessageBodyName();
        LogUtils.log("qf", "socket callback messageReceived:" + messageBodyName);
        // Plain string equality, so body names must match the server spelling exactly, including
        // case.
        if (messageBodyName.equals("UserLoginRes")) {
            handleUserLoginRes(imMessage);
        } else if (messageBodyName.equals("SendMsgRes")) {
            handleSendMsgRes(imMessage);
        } else if (messageBodyName.equals("SyncMsgPush")) {
            handleSyncMsgPush(imMessage);
        } else if (messageBodyName.equals("SyncMsgRes")) {
            handleSyncMsgRes(imMessage);
        } else if (messageBodyName.equals("NotifyBekicked")) {
            // What 8 is sent without a payload; the handler answers it by calling
            // LoginManager.logout on the main thread.
            HandlerUtils.sendMessage(uiHandler, 8);
        }
    }

    /**
     * 处理同步消息的响应,回复确认后交给主线程分发
     *
     * @param imMessage
     */
    private void handleSyncMsgRes(IMMessage imMessage) {
        try {
            // The response is acknowledged before any of its messages are processed: the ack
            // copies syncNo and info back to the server, then the response itself is posted to
            // uiHandler as what 7.
            SyncMsgRes syncMsgRes = SyncMsgRes.parseFrom(imMessage.getMessageBody());
            SyncMsgAck.Builder syncMsgAck = SyncMsgAck.newBuilder();
            syncMsgAck.setSyncNo(syncMsgRes.getSyncNo());
            syncMsgAck.setInfo(syncMsgRes.getInfo());

            MessageHead.Builder messageHeadBuilder = MessageHead.newBuilder();
            messageHeadBuilder.setMessageBodyName("SyncMsgAck");
            // getCurrentUser() is read without a null check, so a SyncMsgRes arriving with no
            // logged-in user throws here, after the body has already been parsed.
            messageHeadBuilder.setCid(TApplication.getCurrentUser().getUid());
            // The head for the ack uses the same three fields as the SyncMsgReq built in
            // handleSyncMsgPush: body name, the user's uid as cid, and app flag 1.
            messageHeadBuilder.setAppFlag(1);
            IMMessage.Builder imMessageBuilder = IMMessage.newBuilder();
            imMessageBuilder.setMessageHead(messageHeadBuilder);
            imMessageBuilder.setMessageBody(syncMsgAck.build().toByteString());
            socketClient.sendImMessage(imMessageBuilder.build());
            // Only the parsed response object crosses threads; dispatchSyncMsgs runs later on
            // uiHandler, so the ack has already gone out even if dispatch later fails.
            HandlerUtils.sendMessage(uiHandler, 7, syncMsgRes);
        } catch (InvalidProtocolBufferException e) {

        }
    }

    /**
     * 清空接收队列
     */
    private void clearPushQueues() {
        // Each list is created on first use and emptied afterwards, so the same four objects are
        // reused across dispatches and never hold messages from an earlier sync.
        if (singleChatMsgs == null) {
            singleChatMsgs = new ArrayList<PushMsg>();
        } else {
            singleChatMsgs.clear();
        }
        if (groupChatMsgs == null) {
            groupChatMsgs = new ArrayList<PushMsg>();
        } else {
            groupChatMsgs.clear();
        }
        if (discussChatMsgs == null) {
            discussChatMsgs = new ArrayList<PushMsg>();
        } else {
            discussChatMsgs.clear();
        }
        if (notifyMsgs == null) {
            notifyMsgs = new ArrayList<PushMsg>();
        } else {
            notifyMsgs.clear();
        }
    }

    /**
     * 接收同步数据消息分发
     */
    private void dispatchSyncMsgs(SyncMsgRes syncMsgRes) {
        // Works in two passes. The first pass gives every PushMsg a routing code in from and
        // either queues it (codes 0 to 3) or hands it at once to a system handler (codes 4 to 14).
        // The second pass groups each chat queue by peer and saves one batch per peer, then runs
        // every queued notice through handleClubNotify. Because system handlers run during the
        // first pass, they always finish before any chat batch from the same response is saved.
        List<PushMsg> msgList = syncMsgRes.getMsgsList();
        LogUtils.log("qf", "receive msg :" + syncMsgRes);
        //添加到各自message的集合中去
        clearPushQueues();
        try {
            for (PushMsg msg : msgList) {
                MsgUserBriefInfo sendUserBriefInfo = msg.getMsgHead().getSourceUserinfo();
                MsgUserBriefInfo receiveUserBriefInfo = msg.getMsgHead().getTargetUserinfo();
                // The default code is the target's id type number, so a message from an ordinary
                // user keeps 0, 1 or 2 and lands in the single, group or discussion queue.
                int from = receiveUserBriefInfo.getIdType().getNumber();
                // A sender cid of 0 marks a system message; its code is the target id type, except
                // that 0 becomes 3. For example, a cid-0 message to a target of id type 0 would
                // otherwise be queued as a single chat, but is sent to notifyMsgs instead.
                if (sendUserBriefInfo.getCid() == 0) {
                    //系统消息
                    from = receiveUserBriefInfo.getIdType().getNumber();
                    if (from == 0) {
                        from = 3;
                    }
                    LogUtils.log("qf", "send_uid为0 receive_uid为" + receiveUserBriefInfo + ",from_type:" + from);
                } else {
                    // Reserved sender cids choose codes 4 to 12 and 14 instead of the target id
                    // type; no branch produces 13, and any other non-zero cid keeps the id type
                    // set above.
                    if (sendUserBriefInfo.getCid() == 1002) {
                        //授权促销
                        from = 4;
                    } else if (sendUserBriefInfo.getCid() == 1004) {
                        //报名成功通知
                        from = 5;
                    } else if (sendUserBriefInfo.getCid() == 1005) {
                        //mtt游戏内推送（邀请码，审核，公告）
                        from = 6;
                    } else if (sendUserBriefInfo.getCid() == 1006) {
                        //钱包通知信息
                        from = 7;
                    } else if (sendUserBriefInfo.getCid() == 1007) {
                        //桌子基本信息更新推送
                        from = 8;
                    } else if (sendUserBriefInfo.getCid() == 1008) {
                        //俱乐部更新推送
                        from = 9;
                    } else if (sendUserBriefInfo.getCid() == 1009) {
                        //通知系统信息
                        from = 10;
                    } else if (sendUserBriefInfo.getCid() == 1010) {
                        //重复登陆推送
                        from = 11;
                    } else if (sendUserBriefInfo.getCid() == 1011) {
                        //账号异常退出推送
                        from = 12;
                    } else if (sendUserBriefInfo.getCid() == 1015) {
                        from = 14;
                    }
                }
                // Codes 0 to 3 only queue the message, while 4 to 14 run their handler at once, in
                // the order the messages arrive. A code with no case, such as 13 or an id type
                // above 2, is dropped with no trace.
                switch (from) {
                    case 0:
                        singleChatMsgs.add(msg);
                        break;
                    case 1:
                        groupChatMsgs.add(msg);
                        break;
                    case 2:
                        discussChatMsgs.add(msg);
                        break;
                    case 3:
                        //系统消息
                        notifyMsgs.add(msg);
                        break;
                    case 4:
                        //授权促销消息
                        handleAuthorityMsg(msg);
                        break;
                    case 5:
                        //sng报名审核消息
                        handleSngMsg(msg);
                        break;
                    case 6:
                        //mtt邀请码
                        handleMttMsg(msg);
                        break;
                    case 7:
                        //钱包通知
                        handleWalletMsg(msg);
                        break;
                    case 8:
                        //桌子基本信息
                        handleTableMsg(msg);
                        break;
                    case 9:
                        handleClubUpdate(msg);
                        break;
                    case 10:
                        handleSystemMsg(msg);
                        break;
                    case 11:
                        handleForceLogout(msg);
                        break;
                    case 12:
                        handleAccountLogout(msg);
                        break;
                    case 14:
                        // As the last case it needs no break; showMarquee only forwards non-empty
                        // text to MarqueeController.
                        showMarquee(msg);
                }
            }
            // Single-chat messages are keyed by the sender's cid, so every message one friend sent
            // in this response is saved as one batch; for example, three messages from cid 42 and
            // one from cid 7 give two calls, one with three messages and one with one.
            if (singleChatMsgs.size() > 0) {
                //存储单聊同步消息
                HashMap<String, ArrayList<PushMsg>> contactsChatMsgs = new HashMap<String, ArrayList<PushMsg>>();
                for (PushMsg msg : singleChatMsgs) {
                    // String.valueOf on the numeric cid gives the key that saveSingleChatMsgs also
                    // uses for the conversation id "con_"+cid and the table name "chat_"+cid.
                    String uid = String.valueOf(msg.getMsgHead().getSourceUserinfo().getCid());
                    ArrayList<PushMsg> msgs = contactsChatMsgs.get(uid);
                    if (msgs == null) {
                        msgs = new ArrayList<PushMsg>();
                        contactsChatMsgs.put(uid, msgs);
                    }
                    msgs.add(msg);
                }
                // HashMap order is not defined, so the order in which peers are saved, and in
                // which their broadcasts and sounds fire, can differ from the order the messages
                // arrived.
                Iterator<Map.Entry<String, ArrayList<PushMsg>>> iterator = contactsChatMsgs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<PushMsg>> entry = iterator.next();
                    saveSingleChatMsgs(entry.getKey(), entry.getValue());
                }
            }
            if (groupChatMsgs.size() > 0) {
                //群聊同步消息
                HashMap<String, ArrayList<PushMsg>> groupsChatMsgs = new HashMap<String, ArrayList<PushMsg>>();
                for (PushMsg msg : groupChatMsgs) {
                    // Group messages are keyed by the target cid, the group's id, rather than by
                    // the sender, so messages from many members of one group end up in the same
                    // batch.
                    String gid = String.valueOf(msg.getMsgHead().getTargetUserinfo().getCid());
                    ArrayList<PushMsg> msgs = groupsChatMsgs.get(gid);
                    if (msgs == null) {
                        msgs = new ArrayList<PushMsg>();
                        groupsChatMsgs.put(gid, msgs);
                    }
                    msgs.add(msg);
                }
                Iterator<Map.Entry<String, ArrayList<PushMsg>>> iterator = groupsChatMsgs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<PushMsg>> entry = iterator.next();
                    saveGroupChatMsgs(entry.getKey(), entry.getValue());
                }
            }
            if (discussChatMsgs.size() > 0) {
                //讨论组同步消息
                HashMap<String, ArrayList<PushMsg>> disCussChatMsgs = new HashMap<String, ArrayList<PushMsg>>();
                for (PushMsg msg : discussChatMsgs) {
                    // Discussion messages also use the target cid, the discussion id, as their
                    // key.
                    String did = String.valueOf(msg.getMsgHead().getTargetUserinfo().getCid());
                    ArrayList<PushMsg> msgs = disCussChatMsgs.get(did);
                    if (msgs == null) {
                        msgs = new ArrayList<PushMsg>();
                        disCussChatMsgs.put(did, msgs);
                    }
                    msgs.add(msg);
                }
                Iterator<Map.Entry<String, ArrayList<PushMsg>>> iterator = disCussChatMsgs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<PushMsg>> entry = iterator.next();
                    saveDiscussChatMsgs(entry.getKey(), entry.getValue());
                }
            }
            // Notices are not batched; each one runs through handleClubNotify separately, and a
            // JSONException in any one of them ends the loop.
            if (notifyMsgs.size() > 0) {
                //通知消息表
                for (PushMsg msg : notifyMsgs) {
                    handleClubNotify(msg);
                }
            }


        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单聊消息(包括客服消息)
     *
     * @param fromCid
     */
    private void saveSingleChatMsgs(String fromCid, ArrayList<PushMsg> pushMsgs) throws InvalidProtocolBufferException {
        // Sorts ascending by timestamp so the last element is the newest message, the one that
        // sets the conversation's time and last message. The getters return an int, since their
        // difference is used directly as the compare result.
        Collections.sort(pushMsgs, new Comparator() {
            public int compare(Object o1, Object o2) {
                PushMsg e1 = (PushMsg) o1;
                PushMsg e2 = (PushMsg) o2;
                return compareByTimestamp(e1, e2);
            }

            public int compareByTimestamp(PushMsg msg1, PushMsg msg2) {
                return msg1.getMsgHead().getTimestamp()
                        - msg2.getMsgHead().getTimestamp();
            }
        });
        ArrayList<ChatRecordBean> chatRecordArray = new ArrayList<>();
        // Counts the saved records that must not raise the unread total; in single chat only
        // game-over records (type 8) are counted.
        int unread = 0;
        ConversationBean conversationBean = new ConversationBean();
        // The conversation id and record table name both come from the sender's cid, for example
        // "con_42" and "chat_42" for cid 42.
        conversationBean.setConversaton_id("con_" + fromCid);
        conversationBean.setConversation_type(1);
        String time = "";
        String chatRecordBeanId = "chat_" + fromCid;
        conversationBean.setChat_record_tb(chatRecordBeanId);
        conversationBean.setChat_uid(fromCid);
        for (int i = 0; i < pushMsgs.size(); i++) {
            PushMsg msg = pushMsgs.get(i);
            MsgHead msgHead = msg.getMsgHead();
            int content_type = msgHead.getMsgType().getNumber();
            // Timestamps arrive in seconds and are stored in milliseconds; the 1000L literal makes
            // the product a long, so 1,000 becomes 1,000,000 with no int overflow.
            long dataTime = msgHead.getTimestamp() * 1000L;
            ChatRecordBean chatRecordBean = new ChatRecordBean();
            chatRecordBean.setSendtime(dataTime + "");
            // Source type 2 and record type 1 are the defaults for every message; the
            // system-message case overrides both, to 3 and 4.
            chatRecordBean.setSrc_type(2);
            chatRecordBean.setUid(fromCid);
            chatRecordBean.setType(1);
            LogUtils.log("qf", "receive uid (" + fromCid + ") content_type:" + content_type);
            // Only content types 0, 1, 3, 5, 6 and 8 create a record; any other type adds nothing
            // and leaves the conversation's time and last message unchanged.
            switch (content_type) {
                case 0://文本
                    // The record is added to the list before its fields are filled, which is safe
                    // because the list holds the same object that is changed below.
                    chatRecordArray.add(chatRecordBean);
                    chatRecordBean.setFile_type(11);
                    TextMsgInfo textMsgInfo = TextMsgInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setText(textMsgInfo.getMsg());
                    LogUtils.log("qf", "receive uid (" + fromCid + ")single chat text : " + textMsgInfo.getMsg());
                    // Only the newest message sets the time and the preview text, so if that
                    // newest message has an unhandled type, the conversation is saved without a
                    // time or last message from this batch.
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(textMsgInfo.getMsg());
                    }
                    break;
                case 1://语音
                    chatRecordArray.add(chatRecordBean);
                    // The local voice path is made from the current time in milliseconds with a
                    // ".t" suffix under StoragePaths.recPath, and is saved next to the remote URL.
                    String url2 = StoragePaths.recPath + System.currentTimeMillis() + ".t";
                    AudioMsgBriefInfo audioMsgBriefInfo = AudioMsgBriefInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setText(getString(R.string.send_type_text_voice));
                    chatRecordBean.setFile_type(12);
                    chatRecordBean.setVoice_time(audioMsgBriefInfo.getAudioLength() + "");
                    chatRecordBean.setVoice_url(audioMsgBriefInfo.getUrl());
                    chatRecordBean.setVoice_local_url(url2);
                    LogUtils.log("qf", "receive uid(" + fromCid + ")single chat voice : " + audioMsgBriefInfo.getUrl());
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(getString(R.string.send_type_text_voice));
                    }
                    break;
                case 3://图片
                    chatRecordArray.add(chatRecordBean);
                    PicBriefInfo picMsgInfo = PicBriefInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setImage_url(picMsgInfo.getUrl());
                    chatRecordBean.setImage_surl(picMsgInfo.getThumbleUrl());
                    chatRecordBean.setFile_type(13);
                    chatRecordBean.setText(getString(R.string.send_type_text_pic));
                    LogUtils.log("qf", "receive uid (" + fromCid + ")single chat pic : " + picMsgInfo.getUrl());
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(getString(R.string.send_type_text_pic));
                    }
                    break;
                //系统消息
                case 5:
                    chatRecordArray.add(chatRecordBean);
                    TextMsgInfo chatSysMsg = TextMsgInfo.parseFrom(msg.getMsgInfo());
                    String sysText = chatSysMsg.getMsg();
                    chatRecordBean.setText(sysText);
                    chatRecordBean.setSrc_type(3);
                    chatRecordBean.setFile_type(11);
                    chatRecordBean.setType(4);
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(sysText);
                    }
                    LogUtils.log("qf", "receive uid (" + fromCid + ") single chat sys:" + sysText);
                    break;
                case 6://游戏桌
                    // Game records are added only inside a known game_type branch, unlike the
                    // other cases, which add first.
                    GameMsgInfo gameInfo = GameMsgInfo.parseFrom(msg.getMsgInfo());

                    // The game data bytes are decoded with the platform default charset, and the
                    // raw JSON is also kept as the record's text.
                    String text = new String(gameInfo.getGameData().toByteArray());
                    chatRecordBean.setText(text);
                    chatRecordBean.setSrc_type(2);
                    chatRecordBean.setFile_type(14);
                    chatRecordBean.setUid(fromCid);
                    chatRecordBean.setRid(msg.getMsgHead().getTargetUserinfo().getCid() + "");
                    try {
                        JSONObject jsonObject = new JSONObject(text);
                        // optInt returns 0 when game_type is missing or not a number, so such a
                        // message is handled as a game table.
                        int game_type = jsonObject.optInt("game_type");
                        switch (game_type) {
                            case 0://游戏桌
                            case 4:
                            case 6:
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("last_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status(jsonObject.optString("is_end"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                chatRecordBean.setPlayer_num(jsonObject.optInt("players_num") + "");
                                chatRecordBean.setSeat_limit(jsonObject.optInt("seat_limit") + "");
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                chatRecordBean.setServiceFee(jsonObject.optString("service_fee"));

                                // When previous_bet is positive the stakes text gains it in
                                // brackets, for example small "1", big "2" and previous_bet "4"
                                // give "1/2(4)"; otherwise it is just "1/2".
                                double previous_bet = jsonObject.optDouble("previous_bet");
                                if (previous_bet > 0){
                                    chatRecordBean.setPoker_coins(jsonObject.optString("small") + "/"
                                            + jsonObject.optString("big")
                                            + "(" +  jsonObject.optString("previous_bet") + ")");
                                    LogUtils.log("测试---------",jsonObject.optString("previous_bet"));
                                }else {
                                    chatRecordBean.setPoker_coins(jsonObject.optString("small") + "/" + jsonObject.optString("big"));
                                }

                                if (content_type == 6) {
                                    chatRecordBean.setRemain_time(jsonObject.optString("last_time"));
                                } else {
                                    chatRecordBean.setRemain_time("0");
                                }

                                chatRecordBean.setKey_type("0");
                                chatRecordArray.add(chatRecordBean);
                                break;
                            case 1://sng和mtt
                            case 5:
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("raiseblind_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status("0");
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                chatRecordBean.setKey_type(game_type + "");
                                chatRecordBean.setPoker_coins(jsonObject.optString("enter_fee"));
                                chatRecordBean.setScoreboard(jsonObject.optInt("scoreboard"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                chatRecordBean.setRemain_time(jsonObject.optString("enroll_time"));
                                // An empty or missing players_num is stored as "0".
                                if(TextUtils.isEmpty(jsonObject.optString("players_num"))) {
                                    chatRecordBean.setPlayer_num("0");
                                }else{
                                    chatRecordBean.setPlayer_num(jsonObject.optString("players_num"));
                                }
                                chatRecordBean.setSeat_limit(jsonObject.optString("seat_limit"));
                                chatRecordArray.add(chatRecordBean);
                                break;
                            case 2://金钱赛
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("raiseblind_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status("0");
                                chatRecordBean.setPoker_type(jsonObject.optString("key_type"));
                                chatRecordBean.setKey_type("2");
                                //报名费
                                chatRecordBean.setPoker_coins(jsonObject.optString("enter_fee"));
                                //计分牌
                                chatRecordBean.setScoreboard(jsonObject.optInt("scoreboard"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                //剩余时间
                                chatRecordBean.setRemain_time(jsonObject.optString("enroll_time"));
                                //参与人数
                                chatRecordBean.setPlayer_num(jsonObject.optString("all_player_num"));
                                //开赛人数
                                chatRecordBean.setSeat_limit(jsonObject.optString("seat_limit"));
                                chatRecordArray.add(chatRecordBean);
                                break;
                            // In Java this continue applies to the enclosing for loop, not the
                            // switch, so an unknown game type skips the record, the preview update
                            // and the log line below, and the next message is read.
                            default:
                                //未知类型的游戏消息不更新会话
                                continue;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        // The preview is the poker label string followed by the room title, for
                        // example the label plus "Friday Table".
                        conversationBean.setLast_msg(getString(R.string.send_type_text_poker) + chatRecordBean.getPoker_title());
                    }
                    LogUtils.log("qf", "receive uid(" + fromCid + ")single chat game : " + text);
                    break;
                // Game-over records are saved and shown but counted in unread, so they never
                // increase the unread total or trigger the new-message alert.
                case 8://游戏结束
                    chatRecordArray.add(chatRecordBean);
                    unread++;
                    GameMsgInfo goverMsgInfo = GameMsgInfo.parseFrom(msg.getMsgInfo());
                    String governText = new String(goverMsgInfo.getGameData().toByteArray());
                    chatRecordBean.setSrc_type(2);
                    chatRecordBean.setFile_type(15);
                    try {
                        JSONObject jsonObject = new JSONObject(governText);
                        chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                        chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                        chatRecordBean.setPoker_status(jsonObject.optString("is_end"));
                        // The text is built as the room name in double quotes followed by the
                        // game-over string resource.
                        chatRecordBean.setText("\"" + chatRecordBean.getPoker_title() + "\"" + getString(R.string.chat_result_game_over));
                        chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                        chatRecordBean.setKey_type(jsonObject.optString("game_type"));
                        chatRecordBean.setPoker_type(jsonObject.optString("key_type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(chatRecordBean.getText());
                    }
                    break;
            }
        }
        // A batch with no records, for example only unknown content types, stores nothing,
        // broadcasts nothing and makes no sound.
        if (chatRecordArray.size() != 0) {
            // Messages from the user's service account are counted in the "kefu_unread"
            // preference, one per batch regardless of how many records it has, instead of through
            // updateReadState.
            if (fromCid.equals(TApplication.getCurrentUser().getService_account())) {
                int unread_kefu = SharedPrefs.getDefault().getInt("kefu_unread", 0);
                unread_kefu++;
                SharedPrefs.getDefault().putInt2("kefu_unread", unread_kefu);
            } else {
                // Adds only the records that count as unread, e.g. 5 saved with 2 game over gives
                // 3 new unread; worked out before saving, so the stored count is the new one.
                updateReadState(conversationBean, 0, chatRecordArray.size() - unread);
            }
            // The conversation row is written before the records are inserted into its table, the
            // same order the group and discussion paths use.
            messageStore.saveConversation(conversationBean);
            messageStore.insertChatRecords(conversationBean.getChat_record_tb(), chatRecordArray);
            // Restricted to this app by setPackage; receivers read the records under "chatBean"
            // and the conversation under the key spelled "conversactionBean", which must match
            // exactly.
            Intent intent = new Intent("com.zalvorio.vp.receive.message");
            intent.putExtra("chatBean", chatRecordArray);
            intent.putExtra("conversactionBean", conversationBean);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            // Alerts only when at least one saved record is not game-over: five records with two
            // game-over give 3 and an alert, while two game-over records alone give 0 and no
            // alert.
            if ((chatRecordArray.size() - unread) > 0) {
                notifyNewMessage(1, fromCid, 0);
            }
        }

    }

    /**
     * 群聊消息
     *
     * @param fromGid
     */
    private void saveGroupChatMsgs(String fromGid, ArrayList<PushMsg> pushMsgs) throws InvalidProtocolBufferException {
        // Builds one group conversation from the same steps as the single-chat path, with these
        // differences: the record uid is each message's sender, group previews begin with ":", and
        // both system (5) and game-over (8) records are counted in unread. Unlike the single and
        // discussion paths, this method never calls updateReadState.
        Collections.sort(pushMsgs, new Comparator() {
            public int compare(Object o1, Object o2) {
                PushMsg e1 = (PushMsg) o1;
                PushMsg e2 = (PushMsg) o2;
                return compareByTimestamp(e1, e2);
            }

            public int compareByTimestamp(PushMsg msg1, PushMsg msg2) {
                return msg1.getMsgHead().getTimestamp()
                        - msg2.getMsgHead().getTimestamp();
            }
        });
        ArrayList<ChatRecordBean> chatRecordArray = new ArrayList<>();
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_" + fromGid);
        conversationBean.setConversation_type(2);
        String time = "";
        String chatRecordBeanId = "chat_" + fromGid;
        conversationBean.setChat_record_tb(chatRecordBeanId);
        conversationBean.setChat_uid(fromGid);
        int unread = 0;
        for (int i = 0; i < pushMsgs.size(); i++) {
            PushMsg msg = pushMsgs.get(i);
            MsgHead msgHead = msg.getMsgHead();
            // The sender cid is read per message because a group batch mixes many members, and it
            // is stored as the record's uid while rid holds the group id.
            String uid = msgHead.getSourceUserinfo().getCid() + "";
            int content_type = msgHead.getMsgType().getNumber();
            long dataTime = msgHead.getTimestamp() * 1000L;
            ChatRecordBean chatRecordBean = new ChatRecordBean();
            chatRecordBean.setSendtime(dataTime + "");
            chatRecordBean.setSrc_type(2);
            chatRecordBean.setUid(uid);
            chatRecordBean.setRid(fromGid);
            chatRecordBean.setType(2);
            LogUtils.log("qf", "receive gid (" + fromGid + ")content_type:" + content_type);
            switch (content_type) {
                case 0:
                    chatRecordArray.add(chatRecordBean);
                    TextMsgInfo textMsgInfo = TextMsgInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setFile_type(11);
                    chatRecordBean.setText(textMsgInfo.getMsg());
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + textMsgInfo.getMsg());
                    }
                    LogUtils.log("qf", "receive gid (" + fromGid + ") group chat text:" + textMsgInfo.getMsg());
                    break;
                case 1:
                    chatRecordArray.add(chatRecordBean);
                    String url2 = StoragePaths.recPath + System.currentTimeMillis() + ".t";
                    AudioMsgBriefInfo audioMsgBriefInfo = AudioMsgBriefInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setText(getString(R.string.send_type_text_voice));
                    chatRecordBean.setFile_type(12);
                    chatRecordBean.setVoice_time(audioMsgBriefInfo.getAudioLength() + "");
                    chatRecordBean.setVoice_url(audioMsgBriefInfo.getUrl());
                    chatRecordBean.setVoice_local_url(url2);
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + getString(R.string.send_type_text_voice));
                    }
                    LogUtils.log("qf", "receive gid (" + fromGid + ") group chat voice:" + audioMsgBriefInfo.getUrl());
                    break;
                case 3:
                    chatRecordArray.add(chatRecordBean);
                    PicBriefInfo picMsgInfo = PicBriefInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setImage_url(picMsgInfo.getUrl());
                    chatRecordBean.setImage_surl(picMsgInfo.getThumbleUrl());
                    chatRecordBean.setFile_type(13);
                    chatRecordBean.setText(getString(R.string.send_type_text_pic));
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + getString(R.string.send_type_text_pic));
                    }
                    LogUtils.log("qf", "receive gid (" + fromGid + ") group chat pic:" + picMsgInfo.getUrl());
                    break;
                case 5:
                    chatRecordArray.add(chatRecordBean);
                    // System notices in a group are counted in unread, so a batch made only of
                    // such notices is saved but raises no alert.
                    unread++;
                    TextMsgInfo chatSysMsg = TextMsgInfo.parseFrom(msg.getMsgInfo());
                    String sysText = chatSysMsg.getMsg();
                    chatRecordBean.setText(sysText);
                    chatRecordBean.setSrc_type(3);
                    chatRecordBean.setFile_type(11);
                    chatRecordBean.setType(4);
                    chatRecordBean.setRid(fromGid);
                    // System records take the group id as both uid and rid instead of the sender's
                    // cid.
                    chatRecordBean.setUid(fromGid);
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(sysText);
                    }
                    LogUtils.log("qf", "receive gid (" + fromGid + ") group chat sys:" + sysText);
                    break;
                case 6:
                    GameMsgInfo gameMsgInfo = GameMsgInfo.parseFrom(msg.getMsgInfo());
                    String text = new String(gameMsgInfo.getGameData().toByteArray());
                    chatRecordBean.setText(text);
                    chatRecordBean.setSrc_type(2);
                    chatRecordBean.setFile_type(14);
                    try {
                        JSONObject jsonObject = new JSONObject(text);
                        int game_type = jsonObject.optInt("game_type");
                        switch (game_type) {
                            case 0://游戏桌
                            case 4:
                            case 6:
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("last_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status(jsonObject.optString("is_end"));
                                // Here previous_bet is read with optInt, so a value such as 2.5
                                // shows as 2 and a missing value leaves the stakes as just
                                // small/big.
                                int previousBet = jsonObject.optInt("previous_bet");

                                if (previousBet > 0){
                                    chatRecordBean.setPoker_coins(jsonObject.optString("small") + "/"
                                            + jsonObject.optString("big")
                                            + "(" + previousBet + ")");
                                    LogUtils.log("测试---------",jsonObject.optString("previous_bet"));
                                }else {
                                    chatRecordBean.setPoker_coins(jsonObject.optString("small") + "/" + jsonObject.optString("big"));
                                }
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                chatRecordBean.setPlayer_num(jsonObject.optInt("players_num") + "");
                                chatRecordBean.setSeat_limit(jsonObject.optInt("seat_limit") + "");
                                chatRecordBean.setRemain_time(jsonObject.optString("last_time"));
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                // key_type stores the actual game_type (0, 4 or 6) in groups,
                                // while the single-chat path always stores "0" for these types.
                                chatRecordBean.setKey_type(jsonObject.optInt("game_type") + "");
                                chatRecordArray.add(chatRecordBean);
                                break;
                            case 1://sng和mtt
                            case 5:
                                // For tournament types the record id is taken from the JSON
                                // group_id with the "chat_" prefix.
                                chatRecordBean.setId("chat_" + jsonObject.optString("group_id"));
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("raiseblind_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status("0");
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                chatRecordBean.setKey_type(game_type + "");
                                chatRecordBean.setPoker_coins(jsonObject.optString("enter_fee"));
                                chatRecordBean.setServiceFee(jsonObject.optString("service_fee"));
                                chatRecordBean.setScoreboard(jsonObject.optInt("scoreboard"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                chatRecordBean.setRemain_time(jsonObject.optString("enroll_time"));
                                if(TextUtils.isEmpty(jsonObject.optString("players_num"))) {
                                    chatRecordBean.setPlayer_num("0");
                                }else{
                                    chatRecordBean.setPlayer_num(jsonObject.optString("players_num"));
                                }
                                chatRecordBean.setSeat_limit(jsonObject.optString("seat_limit"));
                                chatRecordArray.add(chatRecordBean);
                                break;
                            case 2://金钱赛
                                chatRecordBean.setId("chat_" + jsonObject.optString("group_id"));
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("raiseblind_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status("0");
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                chatRecordBean.setKey_type("2");
                                //报名费
                                chatRecordBean.setPoker_coins(jsonObject.optString("enter_fee"));
                                chatRecordBean.setServiceFee(jsonObject.optString("service_fee"));
                                //计分牌
                                chatRecordBean.setScoreboard(jsonObject.optInt("scoreboard"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                //剩余时间
                                chatRecordBean.setRemain_time(jsonObject.optString("enroll_time"));
                                //参与人数
                                chatRecordBean.setPlayer_num(jsonObject.optString("all_player_num"));
                                //开赛人数
                                chatRecordBean.setSeat_limit(jsonObject.optString("seat_limit"));
                                chatRecordArray.add(chatRecordBean);
                                break;
                            // As in single chat, this continue moves the for loop to the next
                            // message, so unknown game types create no record and leave the
                            // preview alone.
                            default:
                                //未知类型的游戏消息不更新会话
                                continue;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        // Group game previews show only ":" and the poker label, without the room
                        // title that single chat appends.
                        conversationBean.setLast_msg(":" + getString(R.string.send_type_text_poker));
                    }
                    LogUtils.log("qf", "receive gid (" + fromGid + ") group chat game:" + text);
                    break;
                case 8://游戏结束
                    chatRecordArray.add(chatRecordBean);
                    unread++;
                    GameMsgInfo goverMsgInfo = GameMsgInfo.parseFrom(msg.getMsgInfo());
                    String governText = new String(goverMsgInfo.getGameData().toByteArray());
                    chatRecordBean.setSrc_type(2);
                    chatRecordBean.setFile_type(15);
                    try {
                        JSONObject jsonObject = new JSONObject(governText);
                        chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                        chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                        chatRecordBean.setPoker_status(jsonObject.optString("is_end"));
                        chatRecordBean.setText("\"" + chatRecordBean.getPoker_title() + "\"" + getString(R.string.chat_result_game_over));
                        chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                        chatRecordBean.setKey_type(jsonObject.optString("game_type"));
                        chatRecordBean.setPoker_type(jsonObject.optString("key_type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(chatRecordBean.getText());
                    }
                    break;
                default:
                    break;
            }
        }
        if (chatRecordArray.size() == 0) {
            return;
        }
        // The disturb value is copied onto the conversation only when the group is found locally;
        // either way it is passed to notifyNewMessage, where a value of 1 blocks vibration but not
        // the sound.
        GroupBean groupBean = groupDao.findGroup(fromGid);
        int disturb = 1;//默认按免打扰处理
        if (groupBean != null) {
            disturb = groupBean.getDisturb();
            conversationBean.setDisturb(disturb);
        }
        messageStore.saveConversation(conversationBean);
        messageStore.insertChatRecords(conversationBean.getChat_record_tb(), chatRecordArray);
        Intent intent = new Intent("com.zalvorio.vp.receive.message");
        intent.putExtra("chatBean", chatRecordArray);
        intent.putExtra("conversactionBean", conversationBean);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // Group alerts use type 2, which selects the group sound in playSound.
        if ((chatRecordArray.size() - unread) > 0) {
            notifyNewMessage(2, fromGid, disturb);
        }
    }

    /**
     * Saves one discussion conversation (type 3) with the same steps as the group path, with three
     * differences: system text is read from the raw message bytes rather than from TextMsgInfo,
     * only game types 0, 1 and 2 are recognised, and disturb defaults to 0 when the discussion is
     * not stored locally.
     */
    private void saveDiscussChatMsgs(String toDid, ArrayList<PushMsg> pushMsgs) throws InvalidProtocolBufferException {
        Collections.sort(pushMsgs, new Comparator() {
            public int compare(Object o1, Object o2) {
                PushMsg e1 = (PushMsg) o1;
                PushMsg e2 = (PushMsg) o2;
                return compareByTimestamp(e1, e2);
            }

            public int compareByTimestamp(PushMsg msg1, PushMsg msg2) {
                return msg1.getMsgHead().getTimestamp()
                        - msg2.getMsgHead().getTimestamp();
            }
        });
        ArrayList<ChatRecordBean> chatRecordArray = new ArrayList<>();
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_" + toDid);
        conversationBean.setConversation_type(3);
        String time = "";
        String chatRecordBeanId = "chat_" + toDid;
        conversationBean.setChat_record_tb(chatRecordBeanId);
        conversationBean.setChat_uid(toDid);
        int unread = 0;
        for (int i = 0; i < pushMsgs.size(); i++) {
            PushMsg msg = pushMsgs.get(i);
            MsgHead msgHead = msg.getMsgHead();
            String uid = msgHead.getSourceUserinfo().getCid() + "";
            int content_type = msgHead.getMsgType().getNumber();
            long dataTime = msgHead.getTimestamp() * 1000L;
            ChatRecordBean chatRecordBean = new ChatRecordBean();
            chatRecordBean.setSendtime(dataTime + "");
            chatRecordBean.setSrc_type(2);
            chatRecordBean.setUid(uid);
            chatRecordBean.setRid(toDid);
            chatRecordBean.setType(3);
            LogUtils.log("qf", "receive discuss did(" + toDid + ") content_type:" + content_type);
            switch (content_type) {
                case 0:
                    chatRecordArray.add(chatRecordBean);
                    TextMsgInfo textMsgInfo = TextMsgInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setFile_type(11);
                    chatRecordBean.setText(textMsgInfo.getMsg());
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + textMsgInfo.getMsg());
                    }
                    LogUtils.log("qf", "receive discuss did(" + toDid + ") chat text : " + textMsgInfo.getMsg());
                    break;
                case 1:
                    chatRecordArray.add(chatRecordBean);
                    String url2 = StoragePaths.recPath + System.currentTimeMillis() + ".t";
                    AudioMsgBriefInfo audioMsgBriefInfo = AudioMsgBriefInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setText(getString(R.string.send_type_text_voice));
                    chatRecordBean.setFile_type(12);
                    chatRecordBean.setVoice_time(audioMsgBriefInfo.getAudioLength() + "");
                    chatRecordBean.setVoice_url(audioMsgBriefInfo.getUrl());
                    chatRecordBean.setVoice_local_url(url2);
                    LogUtils.log("qf", "receive discuss did(" + toDid + ") chat voice : " + audioMsgBriefInfo.getUrl());
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + getString(R.string.send_type_text_voice));
                    }
                    break;
                case 3:
                    chatRecordArray.add(chatRecordBean);
                    PicBriefInfo picMsgInfo = PicBriefInfo.parseFrom(msg.getMsgInfo());
                    chatRecordBean.setImage_url(picMsgInfo.getUrl());
                    chatRecordBean.setImage_surl(picMsgInfo.getThumbleUrl());
                    chatRecordBean.setFile_type(13);
                    chatRecordBean.setText(getString(R.string.send_type_text_pic));
                    LogUtils.log("qf", "receive discuss did(" + toDid + ") chat pic : " + picMsgInfo.getUrl());
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + getString(R.string.send_type_text_pic));
                    }
                    break;
                case 5:
                    chatRecordArray.add(chatRecordBean);
                    unread++;
                    // A body shorter than two bytes makes the String constructor below throw
                    // StringIndexOutOfBoundsException, which neither catch in dispatchSyncMsgs
                    // handles.
                    int length = msg.getMsgInfo().toByteArray().length;
                    // 跳过前两个字节,其余按文本处理
                    String sysText = new String(msg.getMsgInfo().toByteArray(), 2, length - 2);
                    chatRecordBean.setText(sysText);
                    chatRecordBean.setSrc_type(3);
                    chatRecordBean.setFile_type(11);
                    chatRecordBean.setType(4);
                    chatRecordBean.setRid(toDid);
                    chatRecordBean.setUid(toDid);
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(sysText);
                    }
                    LogUtils.log("qf", "receive discuss did(" + toDid + ") chat sys : " + sysText);
                    break;
                case 6:
                    GameMsgInfo gameMsgInfo = GameMsgInfo.parseFrom(msg.getMsgInfo());
                    String text = new String(gameMsgInfo.getGameData().toByteArray());
                    chatRecordBean.setText(text);
                    chatRecordBean.setSrc_type(2);
                    chatRecordBean.setFile_type(14);
                    try {
                        JSONObject jsonObject = new JSONObject(text);
                        int game_type = jsonObject.optInt("game_type");
                        // Game types 4, 5 and 6, which the single and group paths accept, reach
                        // the default branch here and are skipped.
                        switch (game_type) {
                            case 0://游戏桌
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("last_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status(jsonObject.optString("is_end"));
                                int previousBet = jsonObject.optInt("previous_bet");

                                if (previousBet > 0){
                                    chatRecordBean.setPoker_coins(jsonObject.optString("small") + "/"
                                            + jsonObject.optString("big")
                                            + "(" + previousBet + ")");
                                    LogUtils.log("测试---------",jsonObject.optString("previous_bet"));
                                }else {
                                    chatRecordBean.setPoker_coins(jsonObject.optString("small") + "/" + jsonObject.optString("big"));
                                }


                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                chatRecordBean.setPlayer_num(jsonObject.optInt("players_num") + "");
                                chatRecordBean.setSeat_limit(jsonObject.optInt("seat_limit") + "");
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                if (content_type == 6) {
                                    chatRecordBean.setRemain_time(jsonObject.optString("last_time"));
                                } else {
                                    chatRecordBean.setRemain_time("0");
                                }
                                chatRecordBean.setKey_type("0");
                                chatRecordArray.add(chatRecordBean);
                                break;
                            case 1://sng和mtt
                                // Tournament records in a discussion take their id from
                                // discussion_id rather than group_id.
                                chatRecordBean.setId("chat_" + jsonObject.optString("discussion_id"));
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("raiseblind_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status("0");
                                chatRecordBean.setPoker_type(jsonObject.optString("poker_type"));
                                chatRecordBean.setKey_type(game_type + "");
                                //报名费
                                chatRecordBean.setPoker_coins(jsonObject.optString("enter_fee"));
                                //计分牌
                                chatRecordBean.setScoreboard(jsonObject.optInt("scoreboard"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                //剩余时间
                                chatRecordBean.setRemain_time(jsonObject.optString("enroll_time"));
                                //参与人数
                                if(TextUtils.isEmpty(jsonObject.optString("players_num"))) {
                                    chatRecordBean.setPlayer_num("0");
                                }else{
                                    chatRecordBean.setPlayer_num(jsonObject.optString("players_num"));
                                }
                                //开赛人数
                                chatRecordBean.setSeat_limit(jsonObject.optString("seat_limit"));
                                chatRecordArray.add(chatRecordBean);
                                break;
                            case 2://金钱赛
                                chatRecordBean.setId("chat_" + jsonObject.optString("discussion_id"));
                                chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                                chatRecordBean.setPoker_time(jsonObject.optString("raiseblind_time"));
                                chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                                chatRecordBean.setPoker_status("0");
                                chatRecordBean.setPoker_type(jsonObject.optString("key_type"));
                                chatRecordBean.setKey_type("2");
                                //报名费
                                chatRecordBean.setPoker_coins(jsonObject.optString("enter_fee"));
                                //计分牌
                                chatRecordBean.setScoreboard(jsonObject.optInt("scoreboard"));
                                chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                                //剩余时间
                                chatRecordBean.setRemain_time(jsonObject.optString("enroll_time"));
                                //参与人数
                                chatRecordBean.setPlayer_num(jsonObject.optString("all_player_num"));
                                //开赛人数
                                chatRecordBean.setSeat_limit(jsonObject.optString("seat_limit"));
                                chatRecordArray.add(chatRecordBean);
                                break;
                            default:
                                //未知类型的游戏消息不更新会话
                                continue;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(":" + getString(R.string.send_type_text_poker) + chatRecordBean.getPoker_title());
                    }
                    LogUtils.log("qf", "receive discuss did(" + toDid + ") chat game : " + text);
                    break;
                case 8://游戏结束
                    chatRecordArray.add(chatRecordBean);
                    unread++;
                    GameMsgInfo goverMsgInfo = GameMsgInfo.parseFrom(msg.getMsgInfo());
                    String governText = new String(goverMsgInfo.getGameData().toByteArray());
                    chatRecordBean.setSrc_type(2);
                    chatRecordBean.setFile_type(15);
                    try {
                        JSONObject jsonObject = new JSONObject(governText);
                        chatRecordBean.setPoker_id(jsonObject.optString("poker_id"));
                        chatRecordBean.setPoker_title(jsonObject.optString("room_name"));
                        chatRecordBean.setPoker_status(jsonObject.optString("is_end"));
                        chatRecordBean.setText("\"" + chatRecordBean.getPoker_title() + "\"" + getString(R.string.chat_result_game_over));
                        chatRecordBean.setInvite_code(jsonObject.optString("invite_code"));
                        chatRecordBean.setKey_type(jsonObject.optString("game_type"));
                        chatRecordBean.setPoker_type(jsonObject.optString("key_type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (pushMsgs.size() - 1)) {
                        time = dataTime + "";
                        conversationBean.setTime(time);
                        conversationBean.setLast_msg(chatRecordBean.getText());
                    }
                    break;
            }
        }
        if (chatRecordArray.size() != 0) {
            DiscussGroupBean discussGroupBean = groupDao.findDiscussGroup(toDid);
            // With no local discussion row, disturb stays 0, so vibration is allowed.
            int disturb = 0;
            if (discussGroupBean != null) {
                disturb = discussGroupBean.getDisturb();
                conversationBean.setDisturb(disturb);
            }
            // As in single chat, the unread state is worked out before saving, and the
            // conversation is saved before its records.
            updateReadState(conversationBean, 0, chatRecordArray.size() - unread);
            messageStore.saveConversation(conversationBean);
            messageStore.insertChatRecords(conversationBean.getChat_record_tb(), chatRecordArray);
            Intent intent = new Intent("com.zalvorio.vp.receive.message");
            intent.putExtra("chatBean", chatRecordArray);
            intent.putExtra("conversactionBean", conversationBean);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            if ((chatRecordArray.size() - unread) > 0) {
                notifyNewMessage(2, toDid, disturb);
            }
        }
    }

    /**
     * Handles one notice whose text is a JSON object with an int "type": 0 a friend request, 1 a
     * group request or invite, 2 a friend added or removed, 3 a group change, 4 a discussion
     * change. Only types 0 and 1 write the shared "con_club_friend_msg" conversation; the others
     * update local tables or send broadcasts. A body that is not JSON throws JSONException, which
     * ends the dispatch loop.
     */
    private void handleClubNotify(PushMsg pushMsg) throws JSONException {
        String text = new String(pushMsg.getMsgInfo().toByteArray());
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_club_friend_msg");
        conversationBean.setTitle(getString(R.string.club_friend_title));
        conversationBean.setTime(timeLong + "");
        conversationBean.setChat_record_tb("chat_club");
        conversationBean.setConversation_type(7);
        JSONObject jsonObject = new JSONObject(text);
        final String friendUId;
        int type = jsonObject.optInt("type");
        switch (type) {
            case 0:
                friendUId = jsonObject.optString("fuid");
                String nickname = jsonObject.optString("nickname");
                StringBuffer content = new StringBuffer();
                content.append(getString(R.string.apply_add_friends)).append(nickname);
                conversationBean.setLast_msg(content.toString());
                // The request becomes an unread notice only when addApplyFriendMsg returns true;
                // when it returns false, nothing is saved, counted or played.
                boolean isKeep = messageStore.addApplyFriendMsg(friendUId);
                if (isKeep) {
                    int unread = SharedPrefs.getDefault().getInt("unread_friend_msg", 0);
                    SharedPrefs.getDefault().putInt2("unread_friend_msg", (++unread));
                    // Adds one to the conversation's stored unread count on top of the separate
                    // "unread_friend_msg" preference counter.
                    updateReadState(conversationBean, 0, 1);
                    messageStore.saveConversation(conversationBean);
                    Intent unreadIntent = new Intent("com.zalvorio.vp.receive.new_friend_msg");
                    unreadIntent.setPackage(getPackageName());
                    unreadIntent.putExtra("conversactionBean", conversationBean);
                    sendBroadcast(unreadIntent);
                    playSound(3);
                }
                break;
            // Checks invite first, then new, then update, so a notice with both invite and new set
            // to 1 is handled only as an invite.
            case 1://群操作消息
                String gid;
                int isNew = jsonObject.optInt("new");//是否新的入群申请
                int isUpdate = jsonObject.optInt("update");//是否更新群信息
                int isInvite = jsonObject.optInt("invite");//是否是构造群邀请消息
                String gname = jsonObject.optString("gname");
                nickname = jsonObject.optString("nickname");
                gid = jsonObject.optString("gid");
                String uid = jsonObject.optString("uid");
                StringBuffer contentNotify = new StringBuffer();
                if (isInvite == 1) {
                    boolean isSave = messageStore.saveApplyGroupMsg(gid, uid);

                    if (isSave) {
                        //邀请加群
                        contentNotify.append(nickname).append(getString(R.string.invate_add_club)).append(gname).append(getString(R.string.club));
                        playSound(3);
                    } else {
                        // A request the store did not save returns before the conversation is
                        // touched, so it shows no preview and adds no unread count.
                        return;
                    }
                } else if (isNew == 1) {
                    //申请入群,重复的申请不再提示
                    boolean isSave = messageStore.saveApplyGroupMsg(gid, uid);
                    if (isSave) {
                        playSound(3);
                        contentNotify.append(nickname).append(getString(R.string.apply_add_club)).append(gname).append(getString(R.string.club));
                    } else {
                        return;
                    }
                } else if (isUpdate == 1) {
                    //删除对应的申请记录
                    messageStore.deleteApplyGroupMsg(gid, uid);
                    // An update only removes the stored request for this group and user and
                    // returns, with no conversation or broadcast.
                    return;
                }
                // When none of invite, new or update is 1, contentNotify is still empty here, so
                // the conversation is saved with an empty preview and its unread count rises by
                // one.
                conversationBean.setLast_msg(contentNotify.toString());
                updateReadState(conversationBean, 0, 1);
                int unreadGroupNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
                SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadGroupNum));
                messageStore.saveConversation(conversationBean);
                Intent intent = new Intent("com.zalvorio.vp.receive.update_group_msg");
                intent.setPackage(getPackageName());
                intent.putExtra("conversactionBean", conversationBean);
                sendBroadcast(intent);
                return;
            // The whole notice text is also parsed into a FriendBean; new takes precedence over
            // del when both are 1.
            case 2://添加删除好友
                int friendNew = jsonObject.optInt("new");
                int friendDel = jsonObject.optInt("del");
                FriendBean bean = (FriendBean) BaseBean.newInstance(FriendBean.class, text);
                if (friendNew == 1) {
                    friendDao.saveFriend(bean);
                    Intent update = new Intent("com.zalvorio.vp.receive.add_friend");
                    update.setPackage(getPackageName());
                    sendBroadcast(update);
                    // While a game is running, the in-memory friend map is reloaded and the game
                    // side is told through TexasAPI.
                    if (ActivityStack.getInstance().isInGame()) {
                        TApplication.reloadFriendsMap();
                        TexasAPI.notifyGameFriend();
                    }
                } else if (friendDel == 1) {
                    // Removing a friend deletes the friend row, the "con_"+uid conversation and
                    // the "chat_"+uid table, then broadcasts the uid with need_keep set to 1.
                    friendDao.deleteFriend(bean.getUid());
                    MessageDao.getInstance().deleteConversation("con_" + bean.getUid());
                    MessageDao.getInstance().dropTable("chat_" + bean.getUid());
                    Intent update = new Intent("com.zalvorio.vp.receive.delete_friend");
                    update.setPackage(getPackageName());
                    update.putExtra("uid", bean.getUid());
                    update.putExtra("need_keep", 1);
                    sendBroadcast(update);
                }
                break;
            case 3:
                // gid is read as an int and turned into text, so a missing gid becomes "0".
                gid = jsonObject.optInt("gid") + "";
                isNew = jsonObject.optInt("new");
                isUpdate = jsonObject.optInt("update");//1 更新群信息 2 更新群成员
                int isDelete = jsonObject.optInt("del");//退出或解散群
                // A new-group notice broadcasts and breaks at once, so the update and delete
                // fields of the same notice are not looked at.
                if (isNew == 1) {
                    Intent update = new Intent("com.zalvorio.vp.receive.update_group_add_message");
                    update.setPackage(getPackageName());
                    update.putExtra("gid", gid);
                    sendBroadcast(update);
                    break;
                } else if (isUpdate == 2) {
                    Intent updateMember = new Intent("com.zalvorio.vp.update_group_member");
                    updateMember.setPackage(getPackageName());
                    updateMember.putExtra("gid", gid);
                    sendBroadcast(updateMember);

                } else if (isUpdate == 1) {
                    //发送消息更新群信息
                    HandlerUtils.sendMessage(uiHandler, 1, gid);
                }
                // Deletion is checked whether or not an update was also present, and it removes
                // the group, its members, its conversation and its chat table.
                if (isDelete == 1) {
                    //删除群和会话记录
                    groupDao.deleteGroup(gid);
                    groupDao.deleteGroupMembers(gid);
                    MessageDao.getInstance().deleteConversation("con_" + gid);
                    MessageDao.getInstance().dropTable("chat_" + gid);

                    Intent update = new Intent("com.zalvorio.vp.exit_group");
                    update.setPackage(getPackageName());
                    update.putExtra("gid", gid);
                    sendBroadcast(update);
                    int isKick = jsonObject.optInt("kick");
                    jsonObject.optInt("disband");
                    String clubName = jsonObject.optString("gname");
                    // Only when kick is 1 does the user see a toast with the removal text and the
                    // club name.
                    if (isKick == 1) {
                        ToastUtils.showToast(this, getResources().getString(R.string.move_club) + clubName);
                    }
                }
                break;
            // A discussion notice broadcasts a new discussion with the time in milliseconds; the
            // update values are posted to uiHandler as what 2 and 3.
            case 4:
                String did = jsonObject.optInt("did") + "";
                isNew = jsonObject.optInt("new");
                isUpdate = jsonObject.optInt("update");
                if (isNew == 1) {
                    Intent update = new Intent("com.zalvorio.vp.receive.add_discuss_group_msg");
                    update.setPackage(getPackageName());
                    update.putExtra("did", did);
                    update.putExtra("time", timeLong);
                    sendBroadcast(update);
                }
                if (isUpdate == 2) {
                    HandlerUtils.sendMessage(uiHandler, 2, did);
                } else if (isUpdate == 1) {
                    HandlerUtils.sendMessage(uiHandler, 3, did);
                }
                break;
        }
    }


    /**
     * 跑马灯消息
     */
    private void showMarquee(PushMsg pushMsg) throws InvalidProtocolBufferException {
        // Empty text is ignored; any other text is passed to MarqueeController with one trailing
        // space added.
        TextMsgInfo tableMsg = TextMsgInfo.parseFrom(pushMsg.getMsgInfo());
        String text = tableMsg.getMsg();
        if (!TextUtils.isEmpty(text)) {
            MarqueeController.getInstance().sendText(text + " ");
        }
    }


    /**
     * 俱乐部更新
     */

    private void handleClubUpdate(PushMsg pushMsg) throws JSONException {
        // Records a club update in the "con_club_update_msg" conversation, raises its unread count
        // and the global "unread_msg_num", and broadcasts it. A club status of 6 also deletes the
        // group locally, and the friend sound is played through notifyNewMessage.
        String text = TextMsgParser.extractText(pushMsg);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;

        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_club_update_msg");
        conversationBean.setTime(timeLong + "");
        conversationBean.setChat_record_tb("chat_club_update");
        conversationBean.setConversation_type(7);

        JSONObject jsonObject = new JSONObject(text);
        final String gid = jsonObject.optInt("gid") + "";
        final String gTitle = jsonObject.optString("title");
        final int mStatus = jsonObject.optInt("mstatus");
        conversationBean.setLast_msg(gTitle);
        // updateReadState sets the unread count to the stored value plus one; the lines below read
        // the stored value again and set the same result, so a stored "3" gives 4 either way.
        updateReadState(conversationBean, 0, 1);

        String unreadStr = messageStore.getUnreadNum(conversationBean.getConversaton_id());
        int unread = 0;
        if (!TextUtils.isEmpty(unreadStr)) {
            unread = Integer.parseInt(unreadStr);
        }
        unread++;
        conversationBean.setUnread_num(unread);
        int unreadNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
        SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadNum));
        conversationBean.setIs_read(false);
        messageStore.saveConversation(conversationBean);
        Intent intent = new Intent("com.zalvorio.vp.receive.update_club_msg");
        intent.setPackage(getPackageName());

        intent.putExtra("conversactionBean", conversationBean);
        sendBroadcast(intent);
        //删除群信息
        if (mStatus == 6) {
            groupDao.deleteGroup(gid);
            groupDao.deleteGroupMembers(gid);
            MessageDao.getInstance().deleteConversation("con_" + gid);
            MessageDao.getInstance().dropTable("chat_" + gid);

            Intent exitIntent = new Intent("com.zalvorio.vp.exit_group");
            exitIntent.setPackage(getPackageName());
            exitIntent.putExtra("gid", gid);
            sendBroadcast(exitIntent);
        }
        // Alerts with type 1 and the current user's own uid, which notifyNewMessage compares
        // against the application's pending title before vibrating.
        notifyNewMessage(1, TApplication.getCurrentUser().getUid() + "", 0);
    }


    /**
     * 处理桌子状态更新信息
     */
    private void handleTableMsg(PushMsg pushMsg) throws JSONException {
        // Handles a table notice: it may show an MTT invite or notice dialog, then updates the
        // "con_table_msg" conversation and sends a sticky broadcast, and the poker sound is played
        // every time.
        String text = TextMsgParser.extractText(pushMsg);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;
        JSONObject jsonObject = new JSONObject(text);
        jsonObject.optInt("game_type");
        final String gTitle = jsonObject.optString("title");
        final String invite_code = jsonObject.optString("invite_code");
        final int inviteCode;

        // A non-empty invite_code must be all digits; any other text makes Integer.valueOf throw
        // NumberFormatException, which the dispatch catch blocks do not handle.
        if (!TextUtils.isEmpty(invite_code)) {
            inviteCode = Integer.valueOf(invite_code);
        } else {
            inviteCode = 0;
        }

        final int e_id = jsonObject.optInt("event_id");
        final int flag = jsonObject.optInt("flag");
        final int action = jsonObject.optInt("action");
        final String popup_text = jsonObject.optString("popup_text");

        // The "in_game" preference, not ActivityStack, decides whether a dialog can open: flag 2
        // opens the MTT invite dialog and flag 3 a notice dialog, and neither opens while in a
        // game.
        boolean inGame = SharedPrefs.getDefault().getBoolean("in_game", false);
        //弹窗
        if (flag == 2 && !inGame) {
            showMttInviteDialog(popup_text, inviteCode, e_id);
        } else if (flag == 3 && !inGame) {
            showNoticeDialog(popup_text);
        }
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_table_msg");
        conversationBean.setTime(timeLong + "");
        conversationBean.setConversation_type(6);
        conversationBean.setLast_msg(gTitle);
        conversationBean.setChat_record_tb("chat_table_msg");

        // Action 6 leaves both unread counts alone and is broadcast on the table_game_close_msg
        // action instead of table_msg.
        if (action != 6) {
            String unreadStr2 = messageStore.getUnreadNum(conversationBean.getConversaton_id());
            int unread = 0;
            if (!TextUtils.isEmpty(unreadStr2)) {
                unread = Integer.parseInt(unreadStr2);
            }
            unread++;
            conversationBean.setUnread_num(unread);
            int unreadNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
            SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadNum));
            conversationBean.setIs_read(false);
        }

        messageStore.saveConversation(conversationBean);

        Intent intent;
        if (action == 6) {
            intent = new Intent("com.zalvorio.vp.table_game_close_msg");
            intent.putExtra("conversactionBean", conversationBean);
        } else {
            intent = new Intent("com.zalvorio.vp.table_msg");
            intent.putExtra("conversactionBean", conversationBean);
        }
        intent.setPackage(getPackageName());
        // A sticky broadcast stays stored after delivery, so a receiver registered later still
        // gets the latest table conversation.
        sendStickyBroadcast(intent);
        playSound(3);
    }


    /**
     * 处理钱包通知消息
     */
    private void handleWalletMsg(PushMsg pushMsg) throws JSONException {
        // Stores a wallet notice in "con_wallet_msg", the same name used for the conversation id
        // and its record table, adds one to its unread count and to "unread_msg_num", sends a
        // sticky broadcast and plays the poker sound.
        String text = TextMsgParser.extractText(pushMsg);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;
        if (!TextUtils.isEmpty(text)) {
            LogUtils.log("qf", "Wallet msg :" + text + ",time:" + timeLong);
            JSONObject jsonObject = new JSONObject(text);
            // The preview is the JSON "title" field; a missing title gives an empty preview.
            String msg = jsonObject.optString("title");

            ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversaton_id("con_wallet_msg");
            conversationBean.setTime(timeLong + "");
            conversationBean.setConversation_type(8);
            conversationBean.setLast_msg(msg);
            conversationBean.setTitle(getString(R.string.cashier_message));
            conversationBean.setChat_record_tb("con_wallet_msg");

            String unreadStr = messageStore.getUnreadNum(conversationBean.getConversaton_id());
            int unread = 0;
            if (!TextUtils.isEmpty(unreadStr)) {
                unread = Integer.parseInt(unreadStr);
            }
            unread++;
            conversationBean.setUnread_num(unread);
            int unreadNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
            SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadNum));
            conversationBean.setIs_read(false);

            messageStore.saveConversation(conversationBean);

            Intent walletIntent = new Intent("com.zalvorio.vp.wallet.msg");
            walletIntent.setPackage(getPackageName());
            walletIntent.putExtra("conversactionBean", conversationBean);
            sendStickyBroadcast(walletIntent);
            playSound(3);
        }
    }

    /**
     * 处理系统消息
     */
    private void handleSystemMsg(PushMsg pushMsg) throws JSONException {
        // Same steps as the wallet path under "con_system_msg", but the preview comes from the
        // JSON "content" field, the broadcast action is system.msg, and no sound is played.
        String text = TextMsgParser.extractText(pushMsg);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;
        JSONObject jsonObject = new JSONObject(text);
        String msg = jsonObject.optString("content");

        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_system_msg");
        conversationBean.setTime(timeLong + "");
        conversationBean.setConversation_type(4);
        conversationBean.setLast_msg(msg);
        // The title comes from the same cashier_message resource that the wallet conversation
        // uses.
        conversationBean.setTitle(getString(R.string.cashier_message));
        conversationBean.setChat_record_tb("con_system_msg");

        String unreadStr = messageStore.getUnreadNum(conversationBean.getConversaton_id());
        int unread = 0;
        if (!TextUtils.isEmpty(unreadStr)) {
            unread = Integer.parseInt(unreadStr);
        }
        unread++;
        conversationBean.setUnread_num(unread);
        int unreadNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
        SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadNum));
        conversationBean.setIs_read(false);

        messageStore.saveConversation(conversationBean);

        Intent walletIntent = new Intent("com.zalvorio.vp.system.msg");
        walletIntent.setPackage(getPackageName());
        walletIntent.putExtra("conversactionBean", conversationBean);
        sendStickyBroadcast(walletIntent);
    }

    /**
     * 账号在其他地方登录,即强制退出
     */
    private void handleForceLogout(PushMsg pushMsg) throws JSONException {
        pushMsg.getMsgInfo();
        // The raw bytes of the message info are decoded with the default charset and shown as-is
        // as the dialog text, with no JSON parsing.
        String text = new String(pushMsg.getMsgInfo().toByteArray());
        showForceLogoutDialog(text);
    }

    /**
     * 账号异常,退出登录
     */
    private void handleAccountLogout(PushMsg pushMsg) throws JSONException {
        // The push content is not read; every such push logs out and redirects through
        // LoginManager.
        LoginManager.logoutAndRedirect();
    }


    private void showNoticeDialog(String popup_text) {
        // The dialog is skipped only when the login screen is showing and a game is running at the
        // same time; in every other case it opens over the top activity.
        if (!ActivityStack.getInstance().isLoginShowing() || !ActivityStack.getInstance().isInGame()) {
            context = ActivityStack.getInstance().getTopActivity();
            MessageDialog dialog = new MessageDialog(context);
            dialog.setContentText(popup_text);
            dialog.setCancelable(false);
            dialog.resetToDefault();
            // The right button opens the main screen only when ActivityStack reports the home
            // screen as showing, using the context field as it stands at click time.
            dialog.setClickListener(new MessageDialog.DialogClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    if (ActivityStack.getInstance().isHomeShowing()) {
                        IntentUtils.openMain(context);
                    }
                }
            });
            dialog.showDialog();
        }
    }


    private void showForceLogoutDialog(String text) {
        // Nothing is shown while the login screen is showing; otherwise any earlier kick dialog is
        // dismissed so only one stays on screen.
        if (!ActivityStack.getInstance().isLoginShowing()) {
            if (kickDialog != null) {
                kickDialog.dismissDialog();
            }
            context = ActivityStack.getInstance().getTopActivity();
            // During a game the dialog is attached to the activity TexasAPI reports, not to the
            // top of ActivityStack.
            if (ActivityStack.getInstance().isInGame()) {
                context = TexasAPI.getS_activity();
            }
            kickDialog = new MessageDialog(context);
            kickDialog.setContentText(text);
            kickDialog.setCancelable(false);
            kickDialog.setClickListener(new MessageDialog.DialogClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    // Confirming sends the logout request, opens the login screen, clears the
                    // activity stack, drops the dialog reference, and resets AppActivity.c and
                    // TexasAPI.s_is_renter.
                    requestLogout();
                    IntentUtils.openActivity(context, LoginActivity.class);
                    ActivityStack.getInstance().clearStack();
                    kickDialog = null;
                    AppActivity.c = false;
                    TexasAPI.s_is_renter = 1;
                }
            });
            kickDialog.showDialog();
        }
    }

    /**
     * 请求服务器退出
     */
    private void requestLogout() {
        // Sends the server logout without waiting; both callbacks are empty, so neither success
        // nor failure changes anything on the client.
        AccountApi api = new AccountApi();
        api.logout(null, new ResponseCallback() {
            @Override
            public void onSuccess(Object... object) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * mtt弹框
     */
    private void showMttInviteDialog(String popup_text, final int inviteCode, final int e_id) {
        // The dialog is skipped only when a game is running and the login screen is showing at the
        // same time. Any earlier MTT dialog is dismissed first, and the new one is tagged with the
        // invite code so handleMttMsg can close it later.
        if (!ActivityStack.getInstance().isInGame()
                || !ActivityStack.getInstance().isLoginShowing()) {
            if (mttDialog != null) {
                mttDialog.dismissDialog();
            }

            mttDialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
            mttDialog.setTag(String.valueOf(inviteCode));
            mttDialog.setTitle(ActivityStack.getInstance().getTopActivity().getString(R.string.dialog_title));
            mttDialog.setRightText(ActivityStack.getInstance().getTopActivity().getString(R.string.mtt_detail_apply_enter_btn));
            mttDialog.setContentText(popup_text);
            mttDialog.setCancelable(true);
            mttDialog.setClickListener(new MessageDialog.DialogClickListener() {
                @Override
                public void onLeftClick() {
                    mttDialog = null;
                }

                @Override
                public void onRightClick() {
                    // When the user is already in a game the right button only closes the dialog
                    // and leaves the mttDialog field set.
                    if (ActivityStack.getInstance().isInGame()) {
                        //关闭当前窗口
                        mttDialog.dismissDialog();
                    } else {
                        //进行跳转
                        Intent enter = new Intent("com.zalvorio.vp.mtt_enter_game");
                        enter.setPackage(getPackageName());
                        enter.putExtra("invite_code", inviteCode);
                        enter.putExtra("event_uuid", e_id);
                        sendBroadcast(enter);

                        // The invite code and event id are kept in preferences before the game
                        // starts, under "invite_code" and "event_id".
                        SharedPrefs.getDefault().putString2("invite_code", String.valueOf(inviteCode));
                        SharedPrefs.getDefault().putInt2("event_id", e_id);
                        // Entering the game needs the server info and the current user from
                        // TApplication to be set, and the top activity must be an Activity for the
                        // cast on the next line.
                        TexasAPI.init(ActivityStack.getInstance().getTopActivity(), TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                        TexasAPI.setPyqDelegate(new MyPokerListener((Activity) ActivityStack.getInstance().getTopActivity()));
                        TexasAPI.setMttArg(inviteCode + "", e_id, 0);
                        TApplication.setActivityClass(GameMttDetailsActivity.class);
                        TexasAPI.enter_desk();
                        mttDialog = null;
                    }
                }
            });
            mttDialog.showDialog();
        }
    }

    private void handleSngMsg(PushMsg pushMsg) {
        // The poker sound plays before the text is parsed, so it sounds even for a flag that has
        // no case or for text that fails as JSON.
        String text = TextMsgParser.extractText(pushMsg);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;

        playSound(3);
        try {
            JSONObject jsonObject = new JSONObject(text);
            int flag = jsonObject.optInt("flag");
            switch (flag) {
                //后台返回结果处理
                case 2:
                    showSngApproveResult(jsonObject, timeLong);
                    // Both handled flags reset the "auth_index" preference to 0 after they run.
                    SharedPrefs.getDefault().putInt2("auth_index", 0);
                    break;
                case 3:
                    String msgInfo = jsonObject.optString("msg");
                    LogUtils.log("qf", "receive apply sng game:" + msgInfo);
                    saveAuthorityMsg(msgInfo, timeLong);
                    SharedPrefs.getDefault().putInt2("auth_index", 0);
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void handleMttMsg(PushMsg pushMsg) {
        // Routes an MTT push by its "flag": 0 an approval result, 1 a game close, 2 an invite that
        // can enter the game. The poker sound plays before parsing, and a JSONException is only
        // printed, so it never reaches dispatchSyncMsgs.
        String text = TextMsgParser.extractText(pushMsg);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;
        LogUtils.log("qf", "receive apply mtt game:" + text);

        playSound(3);
        try {
            JSONObject jsonObject = new JSONObject(text);
            int flag = jsonObject.optInt("flag");
            String msgInfo = jsonObject.optString("msg");
            int action = 0;
            final int inviteCode = jsonObject.optInt("invite_code");
            switch (flag) {
                case 0:
                    action = jsonObject.optInt("action");
                    SharedPrefs.getDefault().putInt2("auth_index", 0);
                    // Only approval actions 1 and 2 are broadcast, with the invite code and event
                    // uuid as extras.
                    if (action == 1 || action == 2) {
                        String event_uuid = jsonObject.optString("event_uuid");

                        jsonObject.optInt("game_type");

                        Intent intent = new Intent("com.zalvorio.vp.mtt_approve_result");
                        intent.setPackage(getPackageName());
                        intent.putExtra("action", action);
                        intent.putExtra("invite_code", inviteCode);
                        intent.putExtra("event_uuid", event_uuid);
                        sendBroadcast(intent);
                        SharedPrefs.getDefault().putInt2("auth_index", 0);
                    }
                    // Action 2 shows a dialog that cannot be cancelled with the message; every
                    // other action, 0 and 1 included, is saved to the authority conversation
                    // instead.
                    if (action == 2) {
                        MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                        dialog.setContentText(msgInfo);
                        dialog.setCancelable(false);
                        dialog.showDialog();

                    } else {
                        //保存消息到消息列表
                        saveAuthorityMsg(msgInfo, timeLong);
                    }
                    break;
                case 1://mtt关闭游戏
                    int is_close = jsonObject.optInt("close");
                    if (is_close == 1) {
                        // The tag was set with String.valueOf of the same invite code, so a close
                        // push for that code matches and dismisses only that dialog.
                        if (mttDialog != null && String.valueOf(inviteCode).equals(mttDialog.getTag())) {
                            mttDialog.dismissDialog();
                        }
                        Intent close = new Intent("com.zalvorio.vp.mtt_close_game");
                        close.setPackage(getPackageName());
                        close.putExtra("invite_code", inviteCode);
                        sendBroadcast(close);
                    }
                    break;
                case 2:
                    String event_uuid = jsonObject.optString("event_uuid");

                    final int e_id = jsonObject.optInt("event_id");

                    jsonObject.optInt("game_type");

                    // Unlike the flag 0 path, this broadcast carries no action extra.
                    Intent intent = new Intent("com.zalvorio.vp.mtt_approve_result");
                    intent.setPackage(getPackageName());
                    intent.putExtra("invite_code", inviteCode);
                    intent.putExtra("event_uuid", event_uuid);
                    sendBroadcast(intent);
                    // The enter dialog is built only outside a game; the broadcast above is sent
                    // either way.
                    if (!ActivityStack.getInstance().isInGame()) {
                        if (mttDialog != null) {
                            mttDialog.dismissDialog();
                        }

                        mttDialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                        mttDialog.setTag(String.valueOf(inviteCode));
                        mttDialog.setTitle(ActivityStack.getInstance().getTopActivity().getString(R.string.dialog_title));
                        mttDialog.setContentText(msgInfo);
                        mttDialog.setCancelable(true);
                        mttDialog.setClickListener(new MessageDialog.DialogClickListener() {
                            @Override
                            public void onLeftClick() {
                                mttDialog = null;
                            }

                            @Override
                            public void onRightClick() {
                                Intent enter = new Intent("com.zalvorio.vp.mtt_enter_game");
                                enter.setPackage(getPackageName());
                                enter.putExtra("invite_code", inviteCode);
                                enter.putExtra("event_uuid", event_uuid);
                                sendBroadcast(enter);
                                TexasAPI.init(ActivityStack.getInstance().getTopActivity(), TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                                TexasAPI.setPyqDelegate(new MyPokerListener((Activity) ActivityStack.getInstance().getTopActivity()));
                                TexasAPI.setMttArg(inviteCode + "", e_id, 0);
                                TApplication.setActivityClass(GameMttDetailsActivity.class);
                                TexasAPI.enter_desk();
                                mttDialog = null;
                            }
                        });
                        mttDialog.showDialog();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showSngApproveResult(JSONObject jsonObject, final long timeLong) {
        // The approval result is always broadcast with its action; dialogs appear only outside a
        // game. Action 1 opens a dialog only for game_type 1, and action 2 opens a dialog that
        // cannot be cancelled.
        final int inviteCode = jsonObject.optInt("invite_code");
        String msg = jsonObject.optString("msg");

        int action = jsonObject.optInt("action");
        int gameType = jsonObject.optInt("game_type");

        Intent intent = new Intent("com.zalvorio.vp.sng_approve_result");
        intent.setPackage(getPackageName());
        intent.putExtra("action", action);
        sendBroadcast(intent);

        if (!ActivityStack.getInstance().isInGame()) {
            if (action == 1) {
                if (gameType != 1) {
                    return;
                }
                if (!ActivityStack.getInstance().isInGame()) {
                    //成功，弹框
                    MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                    dialog.setContentText(msg);
                    dialog.setClickListener(new MessageDialog.DialogClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            // The right button starts the game with game type 51 and the invite
                            // code, then finishes the top activity.
                            TexasAPI.init(ActivityStack.getInstance().getTopActivity(), TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                            TexasAPI.setPyqDelegate(new MyPokerListener((Activity) ActivityStack.getInstance().getTopActivity()));
                            TexasAPI.setGameType(51);//51 sng
                            TexasAPI.enter_desk(inviteCode + "");
                            ((Activity) ActivityStack.getInstance().getTopActivity()).finish();
                        }
                    });
                    dialog.showDialog();
                }
            } else if (action == 2) {
                //失败弹框
                if (!ActivityStack.getInstance().isInGame()) {
                    MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                    dialog.setContentText(msg);
                    dialog.setCancelable(false);
                    dialog.showDialog();
                }
            }
        }
    }

    /**
     * 保存授权通知消息
     */
    private void saveAuthorityMsg(String msg, long timeLong) {
        // Appends nothing to a record table; it only updates the "con_authority" conversation with
        // the message as preview, adds one to its unread count and to "unread_msg_num", and
        // broadcasts it.
        LogUtils.log("qf", "authority msg :" + msg + ",time:" + timeLong);
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_authority");
        conversationBean.setTime(timeLong + "");
        conversationBean.setConversation_type(6);
        conversationBean.setLast_msg(msg);
        // The title is read through the top activity, so a null top activity throws here.
        conversationBean.setTitle(ActivityStack.getInstance().getTopActivity().getString(R.string.authority_title));
        conversationBean.setChat_record_tb("chat_authority");
        String unreadStr = messageStore.getUnreadNum(conversationBean.getConversaton_id());
        int unread = 0;
        if (!TextUtils.isEmpty(unreadStr)) {
            unread = Integer.parseInt(unreadStr);
        }
        unread++;

        conversationBean.setUnread_num(unread);
        int unreadNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
        SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadNum));
        conversationBean.setIs_read(false);

        messageStore.saveConversation(conversationBean);
        Intent intent = new Intent("com.zalvorio.vp.authority.msg");
        intent.setPackage(getPackageName());
        intent.putExtra("conversactionBean", conversationBean);
        sendBroadcast(intent);
    }


    private void handleAuthorityMsg(PushMsg pushMsg) {
        // The text is cut to start at the first "{", so "ab{...}" keeps only "{...}". With no "{"
        // at all, indexOf returns -1 and substring throws StringIndexOutOfBoundsException before
        // the try block is reached.
        String text = new String(pushMsg.getMsgInfo().toByteArray());
        long timeLong = pushMsg.getMsgHead().getTimestamp() * 1000L;
        text = text.substring(text.indexOf("{"), text.length());
        try {
            JSONObject jsonObject = new JSONObject(text);
            String msg = jsonObject.optString("msg");
            final String inviteCode = jsonObject.optString("invite_code");
            int action = jsonObject.optInt("action");
            int type = jsonObject.optInt("type");

            int temp = jsonObject.optInt("handle", 0);
            // A "handle" value of 1 stores 1 in "auth_index"; any other value, missing included,
            // stores 0.
            SharedPrefs.getDefault().putInt2("auth_index", temp == 1 ? 1 : 0);


            // A dialog opens only for a non-zero action and a non-zero type while no game is
            // running; action 1 offers to enter the MTT desk and action 2 shows a dialog that
            // cannot be cancelled.
            if (action != 0 && !ActivityStack.getInstance().isInGame()) {
                if (type != 0) {
                    if (action == 1) {
                        MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                        dialog.setContentText(msg);
                        dialog.setClickListener(new MessageDialog.DialogClickListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {

                                TexasAPI.init(ActivityStack.getInstance().getTopActivity(), TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                                TexasAPI.setPyqDelegate(new MyPokerListener((Activity) ActivityStack.getInstance().getTopActivity()));
                                // Game type 50 is passed along with the invite code that was read
                                // as a string.
                                TexasAPI.setGameType(50);//50 mtt
                                TexasAPI.enter_desk(inviteCode);
                            }
                        });
                        dialog.showDialog();
                    } else if (action == 2) {
                        MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                        dialog.setContentText(msg);
                        dialog.setCancelable(false);
                        dialog.showDialog();
                    }
                }
            }

            LogUtils.log("qf", "authority msg :" + text + ",time:" + timeLong);
            ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversaton_id("con_authority");
            conversationBean.setTime(timeLong + "");
            conversationBean.setConversation_type(6);
            conversationBean.setLast_msg(msg);
            conversationBean.setTitle(getString(R.string.authority_title));
            conversationBean.setChat_record_tb("chat_authority");
            String unreadStr = messageStore.getUnreadNum(conversationBean.getConversaton_id());
            int unread = 0;
            if (!TextUtils.isEmpty(unreadStr)) {
                unread = Integer.parseInt(unreadStr);
            }
            int unreadNum = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
            // The global "unread_msg_num" counter goes up by one for every authority push, whether
            // or not a dialog was shown.
            SharedPrefs.getDefault().putInt2("unread_msg_num", (++unreadNum));
            conversationBean.setIs_read(false);
            messageStore.saveConversation(conversationBean);
            Intent intent = new Intent("com.zalvorio.vp.authority.msg");
            intent.setPackage(getPackageName());
            intent.putExtra("conversactionBean", conversationBean);
            sendBroadcast(intent);
            playSound(3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isServiceAccount(String uid) {
        // True only when the marquee is disabled and the uid equals the application's pending
        // title; an empty uid is never a match.
        if (!app.isMarqueeEnabled() && !TextUtils.isEmpty(uid)) {
            return uid.equals(app.getPendingTitle());
        }
        return false;
    }

    /**
     * 收到新消息,是不是需要播放声音和震动
     *
     * @param type 1 好友聊天 2 群聊 3 牌局提醒
     */
    public void notifyNewMessage(final int type, String uid, int disturb) {
        //获取震动开关状态
        boolean vibrateOpen = SharedPrefs.getDefault().getBoolean("vibrate_open", true);

        // Vibrates only when every check passes: more than two seconds since the previous call,
        // the "vibrate_open" setting on (default true), the uid not matching the pending title
        // while the marquee is off, disturb not 1, and no game running. The sound is played for
        // any positive type, and playSound applies its own checks.
        long now = System.currentTimeMillis();
        if (now - lastVibrateTime > 2 * 1000 && vibrateOpen) {
            // uid must not be null here when the marquee is off, because equals is called on it.
            if (app.isMarqueeEnabled() || !uid.equals(app.getPendingTitle())) {
                if (disturb != 1) { //免打扰时不震动
                    if (!ActivityStack.getInstance().isInGame()) {
                        vibrator.vibrate(500);
                    }
                }
            }
        }
        // The type doubles as the sound key: 1 friend, 2 group, 3 poker.
        if (type > 0) {
            playSound(type);
        }
        //保存最近一次震动时间
        lastVibrateTime = now;
    }

    /**
     * Prepares the default notification sound at half volume on the music stream; on completion it
     * seeks back to 0 so the next start plays from the beginning. An IOException leaves the field
     * null.
     */
    private void initRingtonePlayer() {
        ringtonePlayer = new MediaPlayer();
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.seekTo(0);
            }
        });
        try {
            ringtonePlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            ringtonePlayer.setVolume(0.5f, 0.5f);
            ringtonePlayer.prepare();
        } catch (IOException e) {
            ringtonePlayer = null;
        }
    }

    /**
     * Builds a pool of three streams on the music stream type, using SoundPool.Builder on API 21
     * and above and the older constructor below it, and loads the three asset sounds under keys 1,
     * 2 and 3. Loading is asynchronous, so a play call made before a sound finishes loading may be
     * silent.
     */
    private void initSoundPool() throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        }
        // The map stores the sample id that load returns, not the key, so playSound must look the
        // id up by key.
        soundIds.put(1, soundPool.load(getAssets().openFd("friend_sound.wav"), 1));
        soundIds.put(2, soundPool.load(getAssets().openFd("group_sound.mp3"), 2));
        soundIds.put(3, soundPool.load(getAssets().openFd("poker_sound.mp3"), 3));
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                XLog.e("sampleId:" + sampleId + ",status:" + status);
            }
        });
    }

    private void playSound(int soundId) {
        // Silent while a game is running. A missing pool is rebuilt here, and the "sys_msg_open"
        // setting (default true) turns every notice sound off.
        if (!ActivityStack.getInstance().isInGame()) {
            if (soundPool == null) {
                try {
                    initSoundPool();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (SharedPrefs.getDefault().getBoolean("sys_msg_open", true)) {
                // Plays at full volume with no loop. soundIds must hold the key, and only 1, 2 and
                // 3 are loaded, because a null value cannot be unboxed to int.
                soundPool.play(soundIds.get(soundId), 1f, 1f, 0, 0, 1f);
            }
        }
    }

    /**
     * 更新会话的未读数和已读状态
     *
     * @param conversationBean
     * @param type             1 直接置为已读
     * @param readNum          新增的未读数
     */
    private void updateReadState(ConversationBean conversationBean, int type, int readNum) {
        // Starts from the stored unread count, where an empty value counts as 0, then adds readNum
        // unless type is 1 or the chat is the service account. For example, stored "2" with
        // readNum 3 gives 5 and unread; stored empty with readNum 0 gives 0 and read. A service
        // account keeps the stored count but is always marked read.
        String unreadStr = messageStore.getUnreadNum(conversationBean.getConversaton_id());
        int unread = 0;
        if (!TextUtils.isEmpty(unreadStr)) {
            unread = Integer.parseInt(unreadStr);
        }
        conversationBean.setUnread_num(unread);
        if (!isServiceAccount(conversationBean.getChat_uid())) {
            if (type == 1) {
                conversationBean.setIs_read(true);
            } else {
                conversationBean.setUnread_num(unread + readNum);
                if (conversationBean.getUnread_num() == 0) {
                    conversationBean.setIs_read(true);
                } else {
                    conversationBean.setIs_read(false);
                }
            }
        } else {
            conversationBean.setIs_read(true);
        }
    }


    /**
     * Reconnects the socket when the network returns or the screen turns on, and closes it when
     * the network is lost. A reconnect happens only with a logged-in user, a socket that is
     * neither connected nor connecting, and inGameFlag and debugFlag both false; it also sets
     * firstLaunch to true.
     */
    private class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo can return null when no network is active, and that case
                // takes the disconnected branch.
                NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
                    LogUtils.log("qf", "========== net connect ==========");
                    mNetworkInfo.getTypeName();
                    if (TApplication.getCurrentUser() == null) {
                        return;
                    }
                    if (socketClient.isConnected() || socketClient.isConnecting()) {
                        return;
                    } else {
                        LogUtils.log("qf", "************ net connect *********");
                        if (!TApplication.inGameFlag && !TApplication.debugFlag) {
                            TApplication.firstLaunch = true;
                            socketClient.reconnect();
                        }
                    }
                } else {
                    LogUtils.log("qf", "========== net isnot connect ==========");
                    // Losing the network clears firstLaunch and closes the socket; the next
                    // connected broadcast or screen-on event can then reconnect it.
                    TApplication.firstLaunch = false;
                    if (socketClient != null) {
                        socketClient.close();
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                LogUtils.log("qf", "======= receive screen on broadcast ");
                if (TApplication.getCurrentUser() == null) {
                    return;
                }
                if (socketClient.isConnected() || socketClient.isConnecting()) {
                    return;
                } else {
                    LogUtils.log("qf", "************ screen on  *********");
                    if (!TApplication.inGameFlag && !TApplication.debugFlag) {
                        TApplication.firstLaunch = true;
                        socketClient.reconnect();
                    }
                }
            }
        }
    }

    private void refreshGroupInfo(String groupId) {
        // Fetches the group, marks it as type 1 when its role is "2" and as type 2 otherwise,
        // stores it, and broadcasts it as update_group_info. Errors are ignored, so the local
        // group stays as it was.
        groupApi.getGroupInfo(groupId, null, new ResponseCallback() {
            @Override
            public void onSuccess(Object... object) {
                if (object != null) {
                    GroupBean group = (GroupBean) object[0];
                    if ("2".equals(group.getGrole())) {
                        //管理员
                        group.setGroupType(1);
                    } else {
                        group.setGroupType(2);
                    }
                    groupDao.updateGroup(group);

                    Intent intent = new Intent("com.zalvorio.vp.receive.update_group_info");
                    intent.setPackage(getPackageName());
                    intent.putExtra("groupBean", group);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    private void handleSyncMsgPush(IMMessage imMessage) {
        try {
            // First step of a sync: the push brings a sync number, and the SyncMsgReq sent back
            // carries the same number. The server's SyncMsgRes then reaches handleSyncMsgRes,
            // which acknowledges it and starts the dispatch. A body that fails to parse is logged
            // and no request is sent.
            SyncMsgPush syncMsgPush = SyncMsgPush.parseFrom(imMessage.getMessageBody());
            SyncMsgReq.Builder syncMsgReqBuilder = SyncMsgReq.newBuilder();
            syncMsgReqBuilder.setSyncNo(syncMsgPush.getSyncNo());
            LogUtils.log("qf", "SyncMsgPush接收到的数据：" + syncMsgPush.getSyncNo());
            MessageHead.Builder messageHeadBuilder = MessageHead.newBuilder();
            messageHeadBuilder.setMessageBodyName("SyncMsgReq");
            messageHeadBuilder.setCid(TApplication.getCurrentUser().getUid());
            messageHeadBuilder.setAppFlag(1);
            IMMessage.Builder imMessageBuilder = IMMessage.newBuilder();
            imMessageBuilder.setMessageHead(messageHeadBuilder);
            imMessageBuilder.setMessageBody(syncMsgReqBuilder.build().toByteString());
            socketClient.sendImMessage(imMessageBuilder.build());
        } catch (InvalidProtocolBufferException e) {
            LogUtils.log("qf ", "socket AsyPushMsgRes response parse error");
        }
    }

    /**
     * login server response handle
     *
     * @param imMessage
     */
    private void handleUserLoginRes(IMMessage imMessage) {
        try {
            // A result of 0 starts the client's timeout watcher; every other result is only
            // logged.
            UserLoginRes userLoginRes = UserLoginRes.parseFrom(imMessage.getMessageBody());
            LogUtils.log("qf", "login server :" + userLoginRes.getResult().getNumber() + " desc :"
                    + userLoginRes.getError());
            switch (userLoginRes.getResult().getNumber()) {
                case 0:
                    socketClient.startTimeoutWatcher();
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            LogUtils.log("qf ", "login response parse error");
        }
    }

    /**
     * request response handle
     *
     * @param imMessage
     */
    private void handleSendMsgRes(IMMessage imMessage) {
        try {
            // The pending message matching the session info is cancelled whatever the result code,
            // so a failed send is also removed from the pending set.
            SendMsgRes sendMsgRes = SendMsgRes.parseFrom(imMessage.getMessageBody());
            socketClient.cancelPendingMessage(sendMsgRes.getSessionInfo());
            LogUtils.log("qf", "send msg response:" + sendMsgRes.getRes().getResult().getNumber()
                    + " session :" + sendMsgRes.getSessionInfo());
        } catch (InvalidProtocolBufferException e) {
            LogUtils.log("socket ", "send message response parse error");
        }

    }

    /**
     * Closes the shared socket, unregisters the receiver that onCreate registered, and clears
     * sessionFlag; a second onDestroy without a new onCreate would make unregisterReceiver throw
     * IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        socketClient.close();
        unregisterReceiver(connectionReceiver);
        TApplication.sessionFlag = false;
        LogUtils.log("qf", "******* socket service stop *********");
    }


    /**
     * Started by SocketService on API 18 and above. Each start puts it in the foreground with id
     * 1001, the same id the outer service uses, then removes that notification with
     * stopForeground(true) and stops the service.
     */
    public static class SocketInnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
