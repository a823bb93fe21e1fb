/*
 * Holds one player row of an MTT settlement list. init copies the player's id, icon, nickname,
 * exit time and add-on and rebuy counts from a JSON object and turns the bowout flag into a
 * boolean; plain accessors then expose them.
 */
package com.zalvorio.vp.module.play.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MTT清算界面玩家数据实体
 */
public class MttSettlePlayerBean extends BaseBean {

    /**
     * Filled from the uid key.
     */
    private int fuid;
    private String nickname;// 昵称
    private String exitTime;// 退出时间
    /**
     * Filled from the key znum.
     */
    private int addTimes;//增购次数
    /**
     * Filled from the key cnum.
     */
    private int rebuyTimes;//重购次数
    private String header ;
    private boolean isExit;//是否退赛

    /**
     * 退出比赛
     */
    public static final int EXIT_PLAYER = 1;
    /**
     * 增购
     */
    public static final int ADD_PLAYER = 2;
    /**
     * 重购
     */
    public static final int REBUY_PLAYER = 3;


    @Override
    protected void init(JSONObject data) throws JSONException {
        fuid = data.optInt("uid");
        header = data.optString("icon");
        nickname = data.optString("nickname");
        exitTime = data.optString("utime");
        addTimes = data.optInt("znum");
        rebuyTimes = data.optInt("cnum");
        // True only when bowout is exactly 1; a missing key or any other number gives false.
        isExit = (data.optInt("bowout") == 1);

    }

    public int getFuid() {
        return fuid;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public int getAddTimes() {
        return addTimes;
    }

    public void setAddTimes(int addTimes) {
        this.addTimes = addTimes;
    }

    public int getRebuyTimes() {
        return rebuyTimes;
    }

    public void setRebuyTimes(int rebuyTimes) {
        this.rebuyTimes = rebuyTimes;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }
}
