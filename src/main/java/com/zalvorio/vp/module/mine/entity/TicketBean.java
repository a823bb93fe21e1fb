/*
 * Holds one ticket parsed from a server JSON object, mapping the keys id, type, name and num onto
 * the ticket_ fields.
 */
package com.zalvorio.vp.module.mine.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketBean extends BaseBean {

    //编号
    private int ticket_id;

    //类型
    private int ticket_type;

    //数量
    private int ticket_num;

    //名称
    private String ticket_name;


    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // optInt and optString give 0 and "" for missing keys, so an absent id or count reads as 0
        // and does not throw.
        this.ticket_id = jsonObject.optInt("id");
        this.ticket_type = jsonObject.optInt("type");
        this.ticket_name = jsonObject.optString("name");
        this.ticket_num = jsonObject.optInt("num");
    }

    public int getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(int ticket_id) {
        this.ticket_id = ticket_id;
    }

    public int getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(int ticket_type) {
        this.ticket_type = ticket_type;
    }

    public int getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }
}
