/*
 * Bridges the game engine to the app: each screen that launches a table creates one and sets it as
 * TexasAPI's delegate, and the engine calls back through PyqDelegate. Table creation goes from
 * gameDidSuccess to sendGameMessage. That method writes the chat card to the local message
 * database, sends it over the IM socket and broadcasts it inside the app, so the setters must name
 * the chat before the engine reports success. Voice recording and playback keep their state in
 * static fields, so that state survives a replaced delegate. context() picks the screen that
 * navigation and broadcasts start from.
 */
package com.zalvorio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.game.iface.InterfaceCallBack;
import com.zalvorio.game.iface.InterfaceStopRecord;
import com.zalvorio.game.iface.PyqDelegate;
import com.zalvorio.game.utils.XLog;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.manager.VoiceRecorder;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.cashier.activity.CashierActivity;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.module.message.activity.MessageRequestActivity;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.mine.activity.RulesActivity;
import com.zalvorio.vp.module.mine.data.FriendDao;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.protobuf.ImProtoCommon;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Hashtable;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of the game: set as TexasAPI's delegate by every screen that launches a table.
 * uid/title/conversaction_header/poker_type name the chat (group id, name, icon, conversation
 * type 1 single / 2 group / 3 discussion) a table created from it is posted to.
 */
public class MyPokerListener implements PyqDelegate {

    /**
     * The launching screen; used for navigation only while no game screen is running.
     */
    private final Activity activity;
    /**
     * Chat id the created table is posted to; it is also parsed as an int for the IM target, so it
     * must be numeric.
     */
    private String uid;
    private String title;
    private String conversaction_header;
    /**
     * Left at 0 when no chat is set, which makes gameDidSuccess post nothing.
     */
    private int poker_type;

    /**
     * Static, so one clip plays at a time across every delegate instance; null when nothing plays.
     */
    private static MediaPlayer player;
    /**
     * File name (no directory) of the running recording, null when none; stop and cancel clear it,
     * so a second call finds nothing.
     */
    private static String recordFile;
    /**
     * Wall-clock start in milliseconds, the base of the duration onStopRecordVoice reports.
     */
    private static long recordStart;
    /**
     * Main-thread handler that runs the recording timeout.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending auto-stop of the current recording, removed whenever a recording starts, stops or is
     * cancelled.
     */
    private static Runnable recordTimeout;

    public MyPokerListener(Activity activity) {
        this.activity = activity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConversaction_header(String conversaction_header) {
        this.conversaction_header = conversaction_header;
    }

    public void setPoker_type(int poker_type) {
        this.poker_type = poker_type;
    }

    /** The game screen while it runs, else the launching screen, else the application. */
    private Context context() {
        if (TexasAPI.getS_activity() != null) {
            return TexasAPI.getS_activity();
        }
        return activity != null ? activity : TApplication.appContext;
    }

    private void open(Class<?> cls) {
        Context context = context();
        Intent intent = new Intent(context, cls);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which
        // only the application-context fallback needs.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateHostAndPort(String hostAndPort) {
        // The address is also stored in the server info, so requestPyqReObtainIP can hand it back
        // after the game loses its connection.
        TexasAPI.set_host(hostAndPort);
        if (TApplication.getServerInfo() != null) {
            TApplication.getServerInfo().setPoker_ip(hostAndPort);
        }
    }

    @Override
    public void gameDidSuccess(String json) {
        // The engine created the table: post its card to the chat it was created from.
        if (TextUtils.isEmpty(uid) || poker_type == 0) {
            return;
        }
        try {
            sendGameMessage(new JSONObject(json));
        } catch (Exception e) {
            XLog.e("gameDidSuccess:" + e);
        }
    }

    @Override
    public void gameDidError(int type) {
        // Whatever the error type, the game is left for the launching screen.
        backToLauncher();
    }

    @Override
    public void gameDidExit(String json) {
        backToLauncher();
    }

    /** Leaves the game for the screen that launched it (TApplication.activityClass). */
    private void backToLauncher() {
        // Cleared first, so the flag is reset even when no screen is left to switch from.
        SharedPrefs.getDefault().putBoolean2("in_game", false);
        // Falls back to MainActivity when no launching screen was recorded.
        Class<?> cls = TApplication.activityClass != null ? TApplication.activityClass : MainActivity.class;
        Activity game = TexasAPI.getS_activity();
        if (game != null) {
            IntentUtils.switchActivity(game, cls);
            // Only the engine's own AppActivity is finished; any other Activity returned by
            // getS_activity is left running.
            if (game instanceof AppActivity) {
                game.finish();
            }
        } else if (activity != null) {
            IntentUtils.switchActivity(activity, cls);
        }
    }

    /** Same card and IM message as CreateGameActivity posts for a tournament. */
    private void sendGameMessage(JSONObject jsonObject) throws JSONException {
        Context context = context();
        String gId = uid;
        // Texas tables are key type "0", Omaha "6" (the chat's Omaha card).
        int gameType = TexasAPI.getGameType() == 52 ? 6 : 0;
        // A game_type already in the engine's JSON wins and the computed one only fills the gap,
        // while key_type below always uses the computed value.
        if (!jsonObject.has("game_type")) {
            jsonObject.put("game_type", gameType);
        }
        ChatRecordBean bean = new ChatRecordBean();
        bean.setSendtime(System.currentTimeMillis() + "");
        bean.setText(jsonObject.toString());
        bean.setHeader(TApplication.getCurrentUser().getHead());
        bean.setSrc_type(1);
        bean.setFile_type(14);
        bean.setNickname(TApplication.getCurrentUser().getNickname());
        bean.setUid(TApplication.getCurrentUser().getUid() + "");
        bean.setStatus(0);
        // The record id and the record table name are both "chat_" plus the chat id, the table
        // insertChatRecord writes to.
        bean.setId("chat_" + gId);
        bean.setPoker_id(jsonObject.optString("poker_id"));
        String lastTime = jsonObject.optString("last_time");
        // A missing last_time becomes "0"; remain_time copies the same value.
        bean.setPoker_time(TextUtils.isEmpty(lastTime) ? "0" : lastTime);
        bean.setPoker_title(jsonObject.optString("room_name"));
        bean.setServiceFee(jsonObject.optString("service_fee"));
        bean.setPoker_status("0");
        bean.setPoker_type(jsonObject.optString("poker_type"));
        bean.setKey_type(gameType + "");
        // Blinds as small/big: small 1 and big 2 give "1/2", and missing keys leave empty strings
        // around the slash.
        bean.setPoker_coins(jsonObject.optString("small") + "/" + jsonObject.optString("big"));
        bean.setInvite_code(jsonObject.optString("invite_code"));
        bean.setRemain_time(bean.getPoker_time());
        // optInt gives 0 when players_num is missing or not a number.
        bean.setPlayer_num(jsonObject.optInt("players_num") + "");
        bean.setSeat_limit(jsonObject.optString("seat_limit"));
        bean.setRid(gId);

        // Conversation entry with id "con_" plus the chat id; its last message is the localized
        // poker label followed by the room name.
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_" + gId);
        conversationBean.setTitle(title);
        conversationBean.setTime(bean.getSendtime());
        conversationBean.setLast_msg(context.getString(R.string.send_type_text_poker) + bean.getPoker_title());
        conversationBean.setConversation_type(poker_type);
        MessageDao messageDao = MessageDao.getInstance();
        String num = messageDao.getUnreadNum(conversationBean.getConversaton_id());
        // An empty unread count from the database counts as 0; the existing count is carried over
        // unchanged and the entry is marked read.
        conversationBean.setUnread_num(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
        conversationBean.setIs_read(true);
        conversationBean.setChat_record_tb("chat_" + gId);
        conversationBean.setChat_uid(gId);
        conversationBean.setGroup_uid(gId);
        // Group (2) and discussion (3) chats use the icon passed to the setter; a single chat
        // takes icon and title from the local friend record.
        if (poker_type == 2 || poker_type == 3) {
            conversationBean.setHead_url(conversaction_header);
        } else {
            FriendBean friendBean = new FriendDao().findFriend(gId);
            if (friendBean == null) {
                // A single chat with someone not in the friend table ends here: nothing is saved,
                // sent or broadcast.
                return;
            }
            conversationBean.setHead_url(friendBean.getHeader());
            // The remark wins over the nickname when it is set.
            conversationBean.setTitle(TextUtils.isEmpty(friendBean.getMark()) ? friendBean.getNickname() : friendBean.getMark());
        }
        messageDao.saveConversation(conversationBean);
        messageDao.insertChatRecord(conversationBean.getChat_record_tb(), bean);

        // poker_type 1 maps to single, 2 to group and anything else to discussion; source and
        // target carry the same type.
        ImProtoCommon.IDType idType = poker_type == 1 ? ImProtoCommon.IDType.ID_SINGLE
                : poker_type == 2 ? ImProtoCommon.IDType.ID_GROUP : ImProtoCommon.IDType.ID_DISCUSSION;
        ImProtoCommon.MsgUserBriefInfo.Builder source = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        source.setCid(TApplication.getCurrentUser().getUid());
        source.setIdType(idType);
        ImProtoCommon.MsgUserBriefInfo.Builder target = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        target.setCid(Integer.parseInt(gId));
        target.setIdType(idType);
        // Messages nest: the table JSON goes as UTF-8 bytes into GameMsgInfo, that into SendMsgReq
        // beside this head, and that into an IMMessage whose MessageHead names the body type
        // "SendMsgReq".
        ImProtoCommon.MsgHead.Builder head = ImProtoCommon.MsgHead.newBuilder();
        head.setSourceUserinfo(source);
        head.setTargetUserinfo(target);
        head.setMsgType(ImProtoCommon.MsgType.MSG_GAME);
        // Timestamp in whole seconds, cast to int.
        head.setTimestamp((int) (System.currentTimeMillis() / 1000));
        ImProtoCommon.GameMsgInfo.Builder gameMsgInfo = ImProtoCommon.GameMsgInfo.newBuilder();
        gameMsgInfo.setGameData(ByteString.copyFromUtf8(jsonObject.toString()));
        ImProtoCommon.SendMsgReq.Builder sendMsgReq = ImProtoCommon.SendMsgReq.newBuilder();
        sendMsgReq.setMsgHead(head);
        sendMsgReq.setMsgInfo(gameMsgInfo.build().toByteString());
        ImProtoCommon.MessageHead.Builder messageHead = ImProtoCommon.MessageHead.newBuilder();
        messageHead.setCid(TApplication.getCurrentUser().getUid());
        messageHead.setMessageBodyName("SendMsgReq");
        messageHead.setAppFlag(1);
        ImProtoCommon.IMMessage.Builder im = ImProtoCommon.IMMessage.newBuilder();
        im.setMessageHead(messageHead);
        im.setMessageBody(sendMsgReq.build().toByteString());
        ChatSocketManager.getInstance().sendImMessage(im.build());

        Intent sendIntent = new Intent("com.zalvorio.vp.send.message");
        sendIntent.putExtra("conversactionBean", conversationBean);
        // setPackage keeps both broadcasts inside this app; the first carries the conversation
        // entry, the second the chat record.
        sendIntent.setPackage(context.getPackageName());
        context.sendBroadcast(sendIntent);
        Intent intentGameMsg = new Intent("com.zalvorio.vp.send_game_msg");
        intentGameMsg.putExtra("recordBean", bean);
        intentGameMsg.setPackage(context.getPackageName());
        context.sendBroadcast(intentGameMsg);
    }

    @Override
    public int isOpenSound() {
        // Sound is on unless the user switched it off, so the default true gives 1.
        return SharedPrefs.getDefault().getBoolean("sound_open", true) ? 1 : 0;
    }

    @Override
    public void onInviteGameBuddy(String args) {
        // Shares the engine's invite text as plain text through the system chooser; the chooser
        // gets NEW_TASK when started from the application context.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, args);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context() instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context().startActivity(chooser);
    }

    @Override
    public void onAddFriend(String openid, String nickName, final InterfaceCallBack callBack) {
        // The friend request carries only the openid; success reaches the game as 0 with an empty
        // value, and a server error passes its code and message through.
        ModelFactory.getMineRepo().applyAddFriend(openid, "", null, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                callBack.onComplete(0, "");
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onComplete(code, msg);
            }
        });
    }

    @Override
    public void sharePyq(String file, int shareIndex) {
        com.zalvorio.vp.utils.ContactAppUtils.openContact(context(), shareIndex, file);
    }

    @Override
    public void onStartRecordVoice(String file, int timeOut, final InterfaceCallBack callBack) {
        // Only the file name is kept; the path reported back is StoragePaths.recPath plus that
        // name, whatever directory file named.
        recordFile = new File(file).getName();
        recordStart = System.currentTimeMillis();
        VoiceRecorder.getInstance().start(recordFile);
        // A timer left from an earlier recording is removed, so it cannot stop this one early.
        if (recordTimeout != null) {
            handler.removeCallbacks(recordTimeout);
        }
        if (timeOut > 0) {
            // The game's limit in seconds: the recording stops by itself.
            recordTimeout = new Runnable() {
                @Override
                public void run() {
                    VoiceRecorder.getInstance().stop();
                }
            };
            // Seconds to milliseconds, e.g. 60 gives 60000; a timeOut of 0 or less sets no limit.
            handler.postDelayed(recordTimeout, timeOut * 1000L);
        }
        // Answered at once with 0 and the path the recording will have.
        callBack.onComplete(0, StoragePaths.recPath + recordFile);
    }

    @Override
    public void onStopRecordVoice(InterfaceStopRecord callBack) {
        if (recordTimeout != null) {
            handler.removeCallbacks(recordTimeout);
            recordTimeout = null;
        }
        VoiceRecorder.getInstance().stop();
        // No recording in progress: ret 1 with an empty path and 0 seconds.
        if (recordFile == null) {
            callBack.onComplete(1, "", 0);
            return;
        }
        String path = StoragePaths.recPath + recordFile;
        // Duration is the wall-clock time since start, truncated: 3.7 s gives 3.
        int duration = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        // Cleared so a repeated stop or a cancel finds no recording.
        recordFile = null;
        File recorded = new File(path);
        // ret 0 only when the file has content; a missing or empty file has length 0 and gives 1.
        callBack.onComplete(recorded.length() > 0 ? 0 : 1, path, duration);
    }

    @Override
    public void onCancelRecordVoice() {
        if (recordTimeout != null) {
            handler.removeCallbacks(recordTimeout);
            recordTimeout = null;
        }
        VoiceRecorder.getInstance().stop();
        if (recordFile != null) {
            // The partial file is deleted after the recorder stops; a cancel without a recording
            // only stops the recorder.
            new File(StoragePaths.recPath + recordFile).delete();
            recordFile = null;
        }
    }

    @Override
    public void onPlayRecordVoice(String file) {
        // Any clip still playing is released first, so only one player exists.
        stopPlayingVoice();
        try {
            player = new MediaPlayer();
            player.setDataSource(file);
            // On completion the player releases itself and clears the static field.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayingVoice();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            XLog.e("onPlayRecordVoice:" + e);
            // A clip that cannot be set or prepared leaves no half-built player behind.
            stopPlayingVoice();
        }
    }

    @Override
    public void stopPlayingVoice() {
        if (player != null) {
            try {
                // stop() throws IllegalStateException on a player that was never prepared; release
                // still runs.
                player.stop();
            } catch (Exception e) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }

    /** Decodes the AMR clip to 16-bit PCM and writes it as a WAV file; 0 on success. */
    @Override
    public int convertAmrToWav(String amrFilePath, String wavFilePath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(amrFilePath);
            // Only the first track is decoded; its format gives the rate and channel count written
            // into the header.
            extractor.selectTrack(0);
            MediaFormat format = extractor.getTrackFormat(0);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // The file is truncated and 44 zero bytes reserve room for the header, whose sizes are
            // known only after decoding.
            RandomAccessFile out = new RandomAccessFile(wavFilePath, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            int dataLength = 0;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            // Input is fed until the extractor runs dry, then an end-of-stream buffer is queued;
            // output is drained until a buffer carries that flag. Each dequeue waits at most 10 ms
            // and may return no buffer, and then the loop just turns again.
            while (!outputDone) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // Each buffer carries its sample time in microseconds; advance() moves
                            // to the next sample.
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    // Copies info.size bytes; the decoder output is written as the 16-bit PCM the
                    // header declares.
                    byte[] pcm = new byte[info.size];
                    buffer.get(pcm);
                    out.write(pcm);
                    dataLength += pcm.length;
                    codec.releaseOutputBuffer(outIndex, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            // The placeholder is overwritten with the real header once dataLength is known.
            out.seek(0);
            out.write(wavHeader(dataLength, sampleRate, channels));
            out.close();
            return 0;
        } catch (Exception e) {
            XLog.e("convertAmrToWav:" + e);
            return -1;
        } finally {
            // Codec and extractor are released on every path.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Builds the 44-byte little-endian PCM WAV header. The RIFF size is 36 plus the data length
     * because it leaves out the 8 bytes of "RIFF" and the size field itself. For 8000 Hz mono, the
     * byte rate is 8000·1·2 = 16000 and the block align is 2, at 16 bits per sample.
     */
    private static byte[] wavHeader(int dataLength, int sampleRate, int channels) {
        int byteRate = sampleRate * channels * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) AudioFormat.ENCODING_DEFAULT)
                .putShort((short) channels).putInt(sampleRate).putInt(byteRate)
                .putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataLength);
        return header.array();
    }

    @Override
    public String getVoiceCacheDirectory() {
        // Created on demand; mkdirs just returns false when the directory already exists.
        new File(StoragePaths.recPath).mkdirs();
        return StoragePaths.recPath;
    }

    @Override
    public String getImageCacheDirectory() {
        new File(StoragePaths.cachePath).mkdirs();
        return StoragePaths.cachePath;
    }

    @Override
    public void requestPyqReObtainIP(InterfaceStopRecord callBack) {
        // The game lost its server: hand it the address the login gave again.
        String host = TApplication.getServerInfo() != null ? TApplication.getServerInfo().getPoker_ip() : "";
        // No known address gives ret 1 with an empty host; otherwise the game's host is reset and
        // the address is returned with ret 0.
        if (TextUtils.isEmpty(host)) {
            callBack.onComplete(1, "", 0);
        } else {
            TexasAPI.set_host(host);
            callBack.onComplete(0, host, 0);
        }
    }

    @Override
    public void getAuthorityNotify() {
        // Buy-in requests wait in the request list of the message tab.
        open(MessageRequestActivity.class);
    }

    /** Writes the table's invite QR code (the link the scanner reads) as a PNG; its path, or "". */
    @Override
    public String produceQRCode(String inviteCode, int gameType) {
        // The scanner's game_type: 0 table, 1 SNG, 2 MTT.
        int type = gameType == 51 ? 1 : gameType == 53 ? 2 : 0;
        String content = "https://invite.example/openapp.php?code=" + inviteCode + "&game_type=" + type;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.MARGIN, 1);
            // 400×400 pixels with a 1-module quiet zone.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and the rest opaque white, row by row in
                    // ARGB.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            File dir = new File(getImageCacheDirectory());
            // The file is named after the invite code, so a second call for the same code
            // overwrites it.
            File file = new File(dir, "qr_" + inviteCode + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (WriterException | IOException e) {
            XLog.e("produceQRCode:" + e);
            return "";
        }
    }

    @Override
    public void goShop() {
        open(CashierActivity.class);
    }

    @Override
    public void goSelfProtection() {
        open(RulesActivity.class);
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile. */
    @Override
    public int getNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no connected active network, gives 0.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The remark is kept with the friend on this device (the server has no remark call). */
    @Override
    public void setRemarkName(String openId, String remark, String nickName, String headPicPath, InterfaceCallBack callBack) {
        FriendDao friendDao = new FriendDao();
        FriendBean friend = friendDao.findFriend(openId);
        // Only a friend already in the local table can get a remark; otherwise ret 1.
        if (friend == null) {
            callBack.onComplete(1, "");
            return;
        }
        friend.setMark(remark);
        friendDao.saveFriend(friend);
        // The in-memory copy is updated too, so getFriendRemark sees the new remark at once, and
        // the broadcast announces the change to the app.
        TApplication.updateFriendInfo(openId, remark, friend.getDesc());
        context().sendBroadcast(new Intent("com.zalvorio.vp.modity_friend_markname"));
        callBack.onComplete(0, remark);
    }

    @Override
    public String getFriendRemark(String openId) {
        // Read from TApplication's in-memory friend info, which setRemarkName keeps up to date.
        return TApplication.getFriendMark(openId);
    }
}
