/*
 * Holds one system message read from a JSONObject through the BaseBean init hook, which copies
 * title, time, image, desc, url and id into the sys_ fields. The read field is not touched by init
 * and is set only through setRead.
 */
package com.zalvorio.vp.module.message.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgBean extends BaseBean {
    private String sys_title;
    private String sys_time;
    private String sys_pic;
    private String sys_desc;
    private String sys_url;
    private String sys_id;
    /**
     * Defaults to 0 until setRead is called.
     */
    private int read;

    @Override
    protected void init(JSONObject object) throws JSONException {
        sys_title = object.optString("title");
        sys_time = object.optString("time");
        sys_pic = object.optString("image");
        sys_desc = object.optString("desc");
        sys_url = object.optString("url");
        sys_id = object.optString("id");
    }

    public String getSys_title() {
        return sys_title;
    }

    public void setSys_title(String sys_title) {
        this.sys_title = sys_title;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getSys_pic() {
        return sys_pic;
    }

    public void setSys_pic(String sys_pic) {
        this.sys_pic = sys_pic;
    }

    public String getSys_desc() {
        return sys_desc;
    }

    public void setSys_desc(String sys_desc) {
        this.sys_desc = sys_desc;
    }

    public String getSys_url() {
        return sys_url;
    }

    public void setSys_url(String sys_url) {
        this.sys_url = sys_url;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
