/*
 * Holds one club message from the inform list as Gson fills it, with @SerializedName mapping the
 * snake_case keys onto camelCase fields. MessageFragment treats a bean whose msgType is still -1
 * and whose mstatus is 0 or 11 as a waiting request. When the user agrees or declines, it sends
 * that bean's gid, fuid and mid back. The remaining fields carry display text, icons and times as
 * strings.
 */
package com.zalvorio.vp.module.message.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A club notice or request (messages#get_inform_msg); msgType is -1 when the reply has none.
 */
public class ClubDealMsgBean implements Serializable {
    /**
     * MessageFragment's pending-request filter depends on this -1, so changing the default changes
     * which messages count as requests.
     */
    @SerializedName("msg_type")
    private int msgType = -1;
    /**
     * 0 and 11 are the waiting states that MessageFragment shows as cards; other values are not
     * interpreted here.
     */
    private int mstatus;
    /**
     * Sent to dealInviteGroupMsg together with gid and fuid to name the request being handled.
     */
    private int mid;
    private String gid;
    private String fuid;
    private String inform_type;
    private String mtime;
    @SerializedName("msg_time")
    private String msgTime;
    @SerializedName("msg_content")
    private String msgContent;
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("msg_title")
    private String msgTitle;
    @SerializedName("html_url")
    private String htmlUrl;
    @SerializedName("kyc_status")
    private int kycStatus;
    /**
     * MessageFragment shows this as the note on the second request card and hides the note when it
     * is empty.
     */
    private String message;
    private String icon;
    /**
     * The club icon that MessageFragment loads into a request card's head image.
     */
    private String gicon;
    private int gender;
    private String dealnickname;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMstatus() {
        return mstatus;
    }

    public void setMstatus(int mstatus) {
        this.mstatus = mstatus;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getInform_type() {
        return inform_type;
    }

    public void setInform_type(String inform_type) {
        this.inform_type = inform_type;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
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

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGicon() {
        return gicon;
    }

    public void setGicon(String gicon) {
        this.gicon = gicon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDealnickname() {
        return dealnickname;
    }

    public void setDealnickname(String dealnickname) {
        this.dealnickname = dealnickname;
    }
}
