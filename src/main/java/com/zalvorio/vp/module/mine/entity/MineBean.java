/*
 * Copies nickname, icon, usersig and gender out of a JSON object in the init override of BaseBean,
 * and exposes them only through getters.
 */
package com.zalvorio.vp.module.mine.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's base info as userinfo#updatebaseinfo returns it.
 */
public class MineBean extends BaseBean {
    private String nickName;
    private String icon;
    private String userSig;
    private int gender;

    @Override
    protected void init(JSONObject json) throws JSONException {
        // The opt getters never throw on a missing key: absent strings become empty, and an absent
        // gender becomes 0.
        nickName = json.optString("nickname");
        icon = json.optString("icon");
        userSig = json.optString("usersig");
        gender = json.optInt("gender");
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUserSig() {
        return userSig;
    }

    public int getGender() {
        return gender;
    }
}
