/*
 * Holds one system message as Gson fills it, mapping msg_type, msg_content, pic_url, html_url,
 * kyc_status and msg_time onto camelCase fields. Unlike ClubDealMsgBean, msgType has no -1
 * default, so a reply without msg_type reads as 0, outside the 1..3 range.
 */
package com.zalvorio.vp.module.message.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A system message (messages#get_sys_msg); msgType 1..3 picks the row layout.
 */
public class SystemMsgBean implements Serializable {
    @SerializedName("msg_type")
    private int msgType;
    private String title;
    @SerializedName("msg_content")
    private String msgContent;
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("html_url")
    private String htmlUrl;
    @SerializedName("kyc_status")
    private int kycStatus;
    /**
     * The time is kept as received text; nothing here parses it.
     */
    @SerializedName("msg_time")
    private String msgTime;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public int getKycStatus() {
        return kycStatus;
    }

    public void setKycStatus(int kycStatus) {
        this.kycStatus = kycStatus;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
