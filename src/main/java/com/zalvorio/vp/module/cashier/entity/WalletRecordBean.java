/*
 * Models one date group of wallet transaction history: a date heading, a revenue string for that
 * date, and the Record rows under it. getWalletRecords in WalletApi fills a list of these from the
 * record_list array. It then joins every group's rows into one list, and the group-level date and
 * revenue are not kept. Record is the per-transaction row and can be written with Java
 * serialization. The BaseBean init hook has an empty body, so no field is read through that
 * JSONObject path.
 */
package com.zalvorio.vp.module.cashier.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包 入账 出账 交易记录 bean
 */
public class WalletRecordBean extends BaseBean {
    @SerializedName("date")
    private String record_date; // 日期标题
    /**
     * This keeps the revenue string exactly as the server sent it; nothing here adds up the
     * amounts of the records.
     */
    @SerializedName("revenue")
    private String revenue;

    /**
     * Every group handed to getWalletRecords must carry this list, because that method passes it
     * straight to addAll.
     */
    @SerializedName("records")
    private List<Record> recordList;

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    /**
     * The body is empty because the fields are filled by Gson. A bean built through this hook
     * keeps every field at its default.
     */
    @Override
    protected void init(JSONObject json) throws JSONException {
    }

    /**
     * Because the row implements Serializable, every field type here (int, String, ArrayList of
     * ArrayList of String) has to stay serializable.
     */
    public static class Record implements Serializable {

        /**
         * rid and record_id come from two distinct keys, rid and id. Both are ints and default to
         * 0 when their key is absent.
         */
        @SerializedName("rid")
        private int rid;
        @SerializedName("event_name")
        private String event_name;

        @SerializedName("id")
        private int record_id; // record_id

        @SerializedName("group_icon")
        private String club_icon; // 俱乐部图标

        @SerializedName("group_name")
        private String club_name; // 俱乐部名字

        @SerializedName("utime")
        private String record_time; // 时间

        @SerializedName("title")
        private String record_title; // 标题

        /**
         * The amount is kept as the server's string, with no parsing or sign handling in this
         * class.
         */
        @SerializedName("amount")
        private String invoice_amount; // 金额

        /**
         * extends is read as a JSON array whose elements are arrays of strings, stored as nested
         * ArrayLists. The field is null when the key is missing.
         */
        @SerializedName("extends")
        private ArrayList<ArrayList<String>> extendList;

        @SerializedName("nickname")
        private String nickname;

        private int type;

        private int tag_type;

        private String record_dates;

        private String record_revenue;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getEvent_name() {
            return event_name;
        }

        public void setEvent_name(String event_name) {
            this.event_name = event_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTag_type() {
            return tag_type;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public String getRecord_dates() {
            return record_dates;
        }

        public void setRecord_dates(String record_dates) {
            this.record_dates = record_dates;
        }

        public String getRecord_revenue() {
            return record_revenue;
        }

        public void setRecord_revenue(String record_revenue) {
            this.record_revenue = record_revenue;
        }

        public String getClub_name() {
            return club_name;
        }

        public void setClub_name(String club_name) {
            this.club_name = club_name;
        }

        public String getClub_icon() {
            return club_icon;
        }

        public void setClub_icon(String club_icon) {
            this.club_icon = club_icon;
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getRecord_title() {
            return record_title;
        }

        public void setRecord_title(String record_title) {
            this.record_title = record_title;
        }

        public String getInvoice_amount() {
            return invoice_amount;
        }

        public void setInvoice_amount(String invoice_amount) {
            this.invoice_amount = invoice_amount;
        }

        public ArrayList<ArrayList<String>> getExtendList() {
            return extendList;
        }

        public void setExtendList(ArrayList<ArrayList<String>> extendList) {
            this.extendList = extendList;
        }
    }
}
