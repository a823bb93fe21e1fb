/*
 * Holds the detail profile of one user as parsed from a server JSON object: identity, region,
 * registration time, coins, the current user's remark and description for that user, and play
 * statistics. Only init derives full_name and first_name, from the nickname and never from the
 * remark, using the same first-letter rule as FriendBean. The setters store their values without
 * recomputing anything.
 */
package com.zalvorio.vp.module.mine.entity;

import android.text.TextUtils;

import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDetailBean extends BaseBean {
    //好友内码
    private String uid;
    //好友头像
    private String header;
    //好友昵称
    private String nickname;
    //好友签名
    private String sign;
    //性别
    private int sex;
    //注册地区
    private String userarea;
    //注册时间
    private long regtime;
    //金币
    private int coins;
    //对该好友的备注
    private String mark;
    //全拼
    private String full_name;
    //首字母
    private String first_name;
    //总带入
    private String r_in;
    //总盈利
    private String r_win;
    //总打牌
    private int play;
    //总手数
    private int totalhands;

    //好友描述
    private String describle;

    //是否是好友
    private boolean isFriend;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // The opt methods turn missing keys into empty strings or 0. Unlike FriendBean, the uid is
        // read from "uid", and "fdesc" goes into describle.
        this.nickname = jsonObject.optString("nickname");
        this.uid = jsonObject.optString("uid");
        this.header = jsonObject.optString("icon");
        this.sign = jsonObject.optString("usersig");
        this.userarea = jsonObject.optString("userarea");
        this.sex = jsonObject.optInt("gender");
        this.coins = jsonObject.optInt("coins");
        this.regtime = jsonObject.optLong("regtime");
        this.mark = jsonObject.optString("fmark");
        this.describle = jsonObject.optString("fdesc");
        // isfriend counts as true only when it equals 1; any other number, or a missing key, gives
        // false.
        this.isFriend = jsonObject.optInt("isfriend")==1;
        // The spelling fields follow the nickname even when a remark is set; an empty nickname
        // gives "" and "#".
        if (!TextUtils.isEmpty(nickname)) {
            this.full_name = PinyinUtils.toPinyinWithV(nickname).toUpperCase();
            this.first_name = getFirstLetter(full_name);
        } else {
            this.full_name = "";
            this.first_name = "#";
        }

        // r_in and r_win are kept as the server's text and not parsed as numbers, while play and
        // totalhands default to 0 when absent.
        this.r_in = jsonObject.optString("r_in");
        this.r_win = jsonObject.optString("r_win");
        this.play = jsonObject.optInt("play");
        this.totalhands = jsonObject.optInt("totalhands");
    }

    //获取首字母
    private String getFirstLetter(String original_name) {
        // An empty or blank string gives "#".
        String trimmed = original_name.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        String temp = trimmed.substring(0, 1);
        // Only an uppercase A to Z initial is kept, which is why init upper-cases the spelling
        // first; a digit or a symbol gives "#".
        if (temp.matches("[A-Z]")) {
            return temp.substring(0, 1);
        }
        return "#";
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Changing the nickname here leaves full_name and first_name as init set them.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserarea() {
        return userarea;
    }

    public void setUserarea(String userarea) {
        this.userarea = userarea;
    }

    public long getRegtime() {
        return regtime;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


    public boolean isFriend() {
        return isFriend;
    }

    /**
     * setFriend and setIsFriend both write the same isFriend flag.
     */
    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String getR_in() {
        return r_in;
    }

    public void setR_in(String r_in) {
        this.r_in = r_in;
    }

    public String getR_win() {
        return r_win;
    }

    public void setR_win(String r_win) {
        this.r_win = r_win;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getTotalhands() {
        return totalhands;
    }

    public void setTotalhands(int totalhands) {
        this.totalhands = totalhands;
    }

}
