/*
 * Holds one table message whose fields Gson fills by the @SerializedName keys, such as "action"
 * into playState and "to_min_time" into actionDate. The BaseBean init hook is overridden with an
 * empty body, so a bean built through that path keeps its defaults: null Strings and 0 ints. No
 * getter here replaces null with "".
 */
package com.zalvorio.vp.module.message.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TableMsgBean extends BaseBean {
    /**
     * The JSON "id" becomes msgid. It is an int, so a missing id reads as 0.
     */
    @SerializedName("id")
    private int msgid;
    @SerializedName("pokerid")
    private String pokerid;
    /**
     * Named playState but read from "action". It, gameType, isOver and eventId are ints, and a
     * missing key reads as 0 for each.
     */
    @SerializedName("action")
    private int playState;
    @SerializedName("game_type")
    private int gameType;
    @SerializedName("is_over")
    private int isOver;
    /**
     * utime lands in msgTime here, whereas MessageWallet keeps utime in uTime. Match the two
     * classes by key, not by field name.
     */
    @SerializedName("utime")
    private String msgTime;
    @SerializedName("to_min_time")
    private String actionDate;
    @SerializedName("title")
    private String msgTitle;
    @SerializedName("pokername")
    private String pokerName;
    /**
     * entry_fee arrives as a String and is stored without parsing.
     */
    @SerializedName("entry_fee")
    private String enterFee;
    @SerializedName("cancel_reason")
    private String cancelReason;
    /**
     * invite_code stays a String, so any leading zeros in it are kept.
     */
    @SerializedName("invite_code")
    private String inviteCode;
    @SerializedName("event_id")
    private int eventId;
    /**
     * inform_type is a String, matching the type MessageWallet uses for the same key.
     */
    @SerializedName("inform_type")
    private String inform_type;

    public String getInform_type() {
        return inform_type;
    }

    public void setInform_type(String inform_type) {
        this.inform_type = inform_type;
    }

    // Fields are filled by Gson through the @SerializedName mappings
    @Override
    protected void init(JSONObject object) throws JSONException {

    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getPokerid() {
        return pokerid;
    }

    public void setPokerid(String pokerid) {
        this.pokerid = pokerid;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getPokerName() {
        return pokerName;
    }

    public void setPokerName(String pokerName) {
        this.pokerName = pokerName;
    }

    public String getEnterFee() {
        return enterFee;
    }

    public void setEnterFee(String enterFee) {
        this.enterFee = enterFee;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
