/*
 * Tracks one outgoing IM message while it is sent: the protobuf message, the stored record's id
 * and table, the conversation id, a resend counter, the send time, an id string built from that
 * time, and a callback for the result. The bean only stores these values and never sends anything
 * itself.
 */
package com.zalvorio.vp.module.club.module.chat.entity;

import com.zalvorio.vp.callback.MessageSendCallback;
import com.zalvorio.vp.protobuf.ImProtoCommon;

/***
 * 发送消息实体
 */
public class SendMsgBean {

    private long record_id;
    private String record_tb;
    private String conversaction_id;
    /**
     * The resend count starts at 0. This class only stores it and never changes it.
     */
    private int resend_time = 0;
    private ImProtoCommon.IMMessage im;
    private  String UUID;

    public MessageSendCallback getListener() {
        return listener;
    }

    public void setListener(MessageSendCallback listener) {
        this.listener = listener;
    }

    private MessageSendCallback listener;

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
        // Setting the send time also replaces UUID with the time followed by a random double below
        // 10000. For example, a time of 1500 and a random part of 42.5 give "150042.5". Calling
        // this again discards any UUID set earlier, so setUUID must come after it to stick.
        UUID = ""+send_time+(Math.random()*10000);

    }

    /**
     * The send time is 0 until set, and UUID stays null until either setter runs.
     */
    private long send_time;

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public String getRecord_tb() {
        return record_tb;
    }

    public void setRecord_tb(String record_tb) {
        this.record_tb = record_tb;
    }

    public String getConversaction_id() {
        return conversaction_id;
    }

    public void setConversaction_id(String conversaction_id) {
        this.conversaction_id = conversaction_id;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getResend_time() {
        return resend_time;
    }

    public void setResend_time(int resend_time) {
        this.resend_time = resend_time;
    }

    public ImProtoCommon.IMMessage getIm() {
        return im;
    }

    public void setIm(ImProtoCommon.IMMessage im) {
        this.im = im;
    }
}
