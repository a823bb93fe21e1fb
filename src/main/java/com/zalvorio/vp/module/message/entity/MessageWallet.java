/*
 * Carries one wallet message that Gson fills from the server's JSON. Each @SerializedName key maps
 * to its field, and unannotated fields are matched by their own names. Readers look at msgType
 * first, compare it with the WALLET_MSG_TYPE_ constants, and then use the fields that kind of
 * message fills. Only some getters turn null into ""; the rest return whatever the JSON held, so
 * callers must null-check them. Because the class is Serializable, a whole instance can be passed
 * on through Java serialization.
 */
package com.zalvorio.vp.module.message.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageWallet implements Serializable {
    /**
     * The codes run from 0 to 20 without gaps and are matched against msgType. A code outside that
     * range matches none of them, so callers need a default branch.
     */
    public static final int WALLET_MSG_TYPE_WITHDRAW_FAILED = 0;//sys
    public static final int WALLET_MSG_TYPE_WITHDRAW_REQUEST = 1;//sys
    public static final int WALLET_MSG_TYPE_WITHDRAW_SUCCESSFUL = 2;//sys
    public static final int WALLET_MSG_TYPE_RECHARGE_SUCCESSFUL = 3;//sys
    public static final int WALLET_MSG_TYPE_TRANSFER_SUCCESSFUL = 4;//sys
    public static final int WALLET_MSG_TYPE_RAKE_REVENUE_RECEIVED = 5;//sys
    public static final int WALLET_MSG_TYPE_MTT_REVENUE_RECEIVED = 6;//sys
    public static final int WALLET_MSG_TYPE_SYS_MODIFIED_CASH = 7;//sys
    public static final int WALLET_MSG_TYPE_SYS_MODIFIED_DIAMOND = 8;//sys
    public static final int WALLET_MSG_TYPE_WITHDRAW_STATUS_APPROVED = 9;//sys
    public static final int WALLET_MSG_TYPE_WITHDRAW_STATUS_REJECTED = 10;//sys//取消提现
    public static final int WALLET_MSG_TYPE_EVENT_MARGIN_FREEZE = 11;//sys//保证金冻结
    public static final int WALLET_MSG_TYPE_EVENT_MARGIN_REFUND = 12;//sys//保证金退回
    public static final int WALLET_MSG_TYPE_PUMP_MONTH_STATEMENT = 13;//sys//抽水月结账单
    public static final int WALLET_MSG_TYPE_GROUP_GIVE = 14;
    public static final int WALLET_MSG_TYPE_EXCHANGE_IN_GROUP = 15;
    public static final int WALLET_MSG_TYPE_GROUP_RECHARGE = 16;//俱乐部加金币
    public static final int WALLET_MSG_TYPE_EVENT_SETTLEMENT = 17;//赛事结算菜单列表Id
    public static final int WALLET_MSG_TYPE_TRANSFER_TO_USER = 18;//转账成功
    public static final int WALLET_MSG_TYPE_TRANSFER_RECEIVE = 19;//收款通知
    public static final int WALLET_MSG_TYPE_ADVANCES_AMOUNT = 20;//垫付回复

    /**
     * Read from the JSON key "type". A message without that key keeps 0, which equals
     * WALLET_MSG_TYPE_WITHDRAW_FAILED, so a missing type cannot be told apart from that code.
     */
    @SerializedName("type")
    private int msgType;
    @SerializedName("title")
    private String msgTitle;
    @SerializedName("pokerid")
    private String pokerid;
    @SerializedName("rid")
    private int rid;
    private String msgTime;
    @SerializedName("id")
    private int msgId;
    @SerializedName("utime")
    private String uTime;
    /**
     * The JSON "msg" text goes into tipMsg, separate from content, which comes from "content".
     * Both may be null.
     */
    @SerializedName("msg")
    private String tipMsg;
    @SerializedName("gid")
    private String gid;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("bank_card")
    private String bankCard;
    @SerializedName("amount")
    private String amount;
    /**
     * reasonType and reasonMsg also carry no annotation, so they map to keys spelled exactly like
     * the fields. reasonType stays 0 when its key is absent.
     */
    private int reasonType;
    private String reasonMsg;
    /**
     * JSON "event_name" lands in pokerName, so the getter name does not match the key.
     */
    @SerializedName("event_name")
    private String pokerName;
    /**
     * The int flags here and below (is_agent, show_detail, settle_type, is_event) stay 0 when the
     * key is missing, so 0 also means absent.
     */
    @SerializedName("is_agent")
    private int is_agent;
    @SerializedName("inform_type")
    private String inform_type;
    @SerializedName("accept_name")
    private String accept_name;
    @SerializedName("game_type")
    private String game_type;

    @SerializedName("show_detail")
    private int show_detail;
    @SerializedName("settle_type")
    private int settle_type;
    @SerializedName("group_name")
    private String group_name;
    @SerializedName("relate_uid")
    private String relate_uid;
    @SerializedName("is_event")
    private int is_event;
    @SerializedName("content")
    private String content;
    /**
     * Primitive boolean: a missing "accept" key reads as false, the same as an explicit false.
     */
    @SerializedName("accept")
    private boolean accept;//同意拒绝
    @SerializedName("relate_name")
    private String relate_name;
    @SerializedName("trans_no")
    private String trans_no;
    @SerializedName("transfer_name")
    private String transfer_name;
    @SerializedName("transfer_uid")
    private String transfer_uid;

    /**
     * Null-safe getters like this one return "" for a missing key, and their setters return this
     * so calls can be chained. The void setters further down do not chain.
     */
    public String getGame_type() {
        return game_type == null ? "" : game_type;
    }

    public MessageWallet setGame_type(String game_type) {
        this.game_type = game_type;
        return this;
    }

    public String getTransfer_name() {
        return transfer_name == null ? "" : transfer_name;
    }

    public MessageWallet setTransfer_name(String transfer_name) {
        this.transfer_name = transfer_name;
        return this;
    }

    public String getTransfer_uid() {
        return transfer_uid == null ? "" : transfer_uid;
    }

    public MessageWallet setTransfer_uid(String transfer_uid) {
        this.transfer_uid = transfer_uid;
        return this;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public MessageWallet setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getPokerid() {
        return pokerid == null ? "" : pokerid;
    }

    public MessageWallet setPokerid(String pokerid) {
        this.pokerid = pokerid;
        return this;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public MessageWallet setIs_agent(int is_agent) {
        this.is_agent = is_agent;
        return this;
    }

    public int getSettle_type() {
        return settle_type;
    }

    public MessageWallet setSettle_type(int settle_type) {
        this.settle_type = settle_type;
        return this;
    }

    public int getShow_detail() {
        return show_detail;
    }

    public MessageWallet setShow_detail(int show_detail) {
        this.show_detail = show_detail;
        return this;
    }

    /**
     * From here on, getters return the raw field, so a key the server left out comes back as null.
     */
    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getRelate_uid() {
        return relate_uid;
    }

    public void setRelate_uid(String relate_uid) {
        this.relate_uid = relate_uid;
    }

    public int getIs_event() {
        return is_event;
    }

    public void setIs_event(int is_event) {
        this.is_event = is_event;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public String getInform_type() {
        return inform_type;
    }

    public void setInform_type(String inform_type) {
        this.inform_type = inform_type;
    }


    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public boolean getAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public String getTrans_no() {
        return trans_no;
    }

    public void setTrans_no(String trans_no) {
        this.trans_no = trans_no;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Holds JSON "utime". The lower-case u after get follows the field name uTime.
     */
    public String getuTime() {
        return uTime;
    }

    public void setuTime(String uTime) {
        this.uTime = uTime;
    }

    public int getReasonType() {
        return reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }

    public void setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
    }

    /**
     * bankCard and amount are kept as strings exactly as sent. Nothing here parses or formats
     * them.
     */
    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getPokerName() {
        return pokerName;
    }

    public void setPokerName(String pokerName) {
        this.pokerName = pokerName;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
