/*
 * Describes an available app version: its description, link, update type, numeric version and a
 * set of extra texts. Two paths can fill it. Gson uses the SerializedName keys and also fills
 * friendshipLink from extra_urls. init parses through org.json, turns the version string into a
 * number and leaves friendshipLink unset.
 */
package com.zalvorio.vp.module.mine.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo extends BaseBean {

    //更新描述
    @SerializedName("content")
    private String desc;
    //跳转链接
    @SerializedName("url")
    private String url;
    //更新类型
    @SerializedName("type")
    private int type;
    //新版本号
    @SerializedName("newversion")
    private int new_version;

    @SerializedName("extra_urls")
    private FriendshipLinkBean friendshipLink;


    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // A missing or empty "type" gives 0; a non-numeric one makes parseInt throw.
        String typeStr = jsonObject.optString("type");
        this.type = TextUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);
        this.new_version = getVersion(jsonObject.optString("newversion"));
        this.desc = jsonObject.optString("content");
        this.url = jsonObject.optString("url");
        LogUtils.print("qf", "json:type:" + type + "new_version:" + new_version + ",desc:" + desc + ",url:" + url);
    }


    /**
     * Drops every dot and parses what remains, so "2.3.1" gives 231 and an empty string gives 0.
     * Any other non-digit character makes parseInt throw.
     */
    private int getVersion(String original) {
        return TextUtils.isEmpty(original) ? 0 : Integer.parseInt(original.replaceAll("\\.", ""));
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNew_version() {
        return new_version;
    }

    public void setNew_version(int new_version) {
        this.new_version = new_version;
    }

    public FriendshipLinkBean getFriendshipLink() {
        return friendshipLink;
    }

    public void setFriendshipLink(FriendshipLinkBean friendshipLink) {
        this.friendshipLink = friendshipLink;
    }
}
