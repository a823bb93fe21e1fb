/*
 * Holds one chat record: who sent it (self, someone else or the system), what it carries (text,
 * audio, picture, a poker game card or a poker result), its send state, and the voice, image and
 * poker game details. init ignores its JSON, so a record is filled only through the setters.
 * poker_type and key_type fall back to "0" when empty, on both write and read, and the service fee
 * starts at "0". Every other field keeps the Java default, null or 0, until it is set.
 */
package com.zalvorio.vp.module.club.module.chat.entity;

import android.text.TextUtils;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 聊天记录
 */
public class ChatRecordBean extends BaseBean {
    /**
     * 本人发送
     */
    public static final int CHAT_SRC_TYPE_SEND = 0x01;
    /**
     * 别人发送
     */
    public static final int CHAT_SRC_TYPE_RECEIVE = 0x02;
    /**
     * 系统消息
     */
    public static final int CHAT_SRC_TYPE_SYSTEM = 0x03;

    /**
     * 文本消息
     */
    public static final int CHAT_FILE_TYPE_TEXT = 0x0b;
    /**
     * 音频消息
     */
    public static final int CHAT_FILE_TYPE_AUDIO = 0x0c;
    /**
     * 图片消息
     */
    public static final int CHAT_FILE_TYPE_PIC = 0x0d;

    /**
     * poker消息 数据库类型
     */
    public static final int CHAT_FILE_TYPE_POKER = 0x0e;

    /**
     * poker类型结果
     */
    public static final int CHAT_FILE_TYPE_POKER_RESULT = 0x0f;

    /**
     * 发送中
     */
    public static final int CHAT_SEND_STATUS_SENDING = 0;
    /**
     * 发送失败
     */
    public static final int CHAT_SEND_STATUS_SEND_FAIL = 1;
    /**
     * 发送成功
     */
    public static final int CHAT_SEND_STATUS_SEND_SUCCESS = 2;


    /**
     * The message sequence number is held as a string and is never parsed here.
     */
    private String rid;//消息序号
    /**
     * Source codes are the CHAT_SRC_TYPE constants above: 1 for own messages, 2 for received ones
     * and 3 for system ones.
     */
    private int src_type;//数据来源
    /**
     * File type codes are the CHAT_FILE_TYPE constants, 0x0b to 0x0f (11 to 15), so they never
     * overlap the source codes 1 to 3.
     */
    private int file_type;//消息类型
    private String sendtime;//发送时间
    private String text;//消息内容
    private String id;//ID
    /**
     * The local voice path is kept apart from voice_url, so a record can point at a file on the
     * device and at the remote copy at once.
     */
    private String voice_local_url;//语音消息本地地址
    private String voice_url;//语音消息
    /**
     * The duration is a string, not a number, and is stored as given.
     */
    private String voice_time;//语音消息时长
    /**
     * Send status codes start at 0, so a record whose status was never set reads as
     * CHAT_SEND_STATUS_SENDING.
     */
    private int status;//发送状态
    /**
     * image_surl holds the thumbnail address and image_url the full picture. Each is set on its
     * own.
     */
    private String image_surl;//发送图片缩略图
    private String image_url;//发送图片原图
    private String header;
    private String nickname;//用户昵称
    private String uid;//用户名
    /**
     * The poker fields from here on are strings stored as given, with no parsing or checks. Apart
     * from poker_type and key_type, they read null until set.
     */
    private String player_num;//当前人数
    private String seat_limit;//坐庄次数
    private String poker_id;//牌局id
    private String poker_title;//牌局标题
    private String poker_coins;//价格
    private String poker_time;//牌局开始时间
    private String poker_status;//牌局状态
    private String remain_time;//剩余结束倒计时
    private String invite_code;//邀请码
    private String previous_bet;//底注
    private String poker_type;//扑克类型
    private String key_type;//关键牌类型
    private String room_id;//房间ID
    /**
     * The scoreboard is an int, so an unset record reads 0.
     */
    private int scoreboard;//记分牌

    /**
     * Left empty on purpose: no field is read from the JSON object, so calling init changes
     * nothing.
     */
    @Override
    protected void init(JSONObject data) throws JSONException {

    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Starts as "0" rather than null, so callers read "0" until a fee is set.
     */
    private String serviceFee="0";

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeader() {
        return header;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getSrc_type() {
        return src_type;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_surl() {
        return image_surl;
    }

    public void setImage_surl(String image_surl) {
        this.image_surl = image_surl;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getVoice_local_url() {
        return voice_local_url;
    }

    public void setVoice_local_url(String voice_local_url) {
        this.voice_local_url = voice_local_url;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * type and event_id have no named constants here. Both read 0 until set.
     */
    private int type;
    private int event_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoker_id() {
        return poker_id;
    }

    public void setPoker_id(String poker_id) {
        this.poker_id = poker_id;
    }

    public String getPoker_title() {
        return poker_title;
    }

    public void setPoker_title(String poker_title) {
        this.poker_title = poker_title;
    }

    public String getPoker_coins() {
        return poker_coins;
    }

    public void setPoker_coins(String poker_coins) {
        this.poker_coins = poker_coins;
    }

    public String getPoker_time() {
        return poker_time;
    }

    public void setPoker_time(String poker_time) {
        this.poker_time = poker_time;
    }

    public String getPoker_status() {
        return poker_status;
    }

    public void setPoker_status(String poker_status) {
        this.poker_status = poker_status;
    }

    public String getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public String getPlayer_num() {
        return player_num;
    }

    public void setPlayer_num(String player_num) {
        this.player_num = player_num;
    }

    public String getSeat_limit() {
        return seat_limit;
    }

    public void setSeat_limit(String seat_limit) {
        this.seat_limit = seat_limit;
    }

    public String getPrevious_bet() {
        return previous_bet;
    }

    public void setPrevious_bet(String previous_bet) {
        this.previous_bet = previous_bet;
    }

    /**
     * Returns "0" for null or "", which covers a record whose setter never ran. For example, a new
     * record returns "0", and after setPoker_type("5") it returns "5".
     */
    public String getPoker_type() {
        return TextUtils.isEmpty(poker_type) ? "0" : poker_type;
    }

    public void setPoker_type(String poker_type) {
        // TextUtils.isEmpty treats null and "" alike, so both are stored as "0". The field
        // therefore never holds an empty value once this setter has run.
        if(TextUtils.isEmpty(poker_type)){
            this.poker_type = "0";
        }else{
            this.poker_type = poker_type;
        }
    }

    public String getKey_type() {
        // Same fallback as getPoker_type: a null or empty key_type reads as "0".
        return TextUtils.isEmpty(key_type) ? "0" : key_type;
    }

    public void setKey_type(String key_type) {
        // setKey_type(null) and setKey_type("") both store "0". Any other value is kept as given.
        if(TextUtils.isEmpty(key_type)){
            this.key_type = "0";
        }else{
            this.key_type = key_type;
        }
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(int scoreboard) {
        this.scoreboard = scoreboard;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
