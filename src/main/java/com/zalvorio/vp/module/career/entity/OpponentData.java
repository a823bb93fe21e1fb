/*
 * Holds one rival's name, icon, profit and hand counts, filled from JSON through Gson's name
 * mapping. Being Serializable, it can be passed between screens.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One rival in the career data (userallrecord#getcareer_userrivalday).
 */
public class OpponentData implements Serializable {
    /**
     * Gson reads each field from the key named in its annotation; icon has no annotation, so it is
     * read from a key of the same name.
     */
    @SerializedName("nickname")
    private String nickName;
    private String icon;
    /**
     * The chips key lands in profit and stays a string, so any arithmetic or number formatting has
     * to parse it first.
     */
    @SerializedName("chips")
    private String profit;
    @SerializedName("totalhands")
    private int totalHand;
    @SerializedName("wintimes")
    private int winTimes;
    @SerializedName("losetimes")
    private int loseTimes;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getTotalHand() {
        return totalHand;
    }

    public void setTotalHand(int totalHand) {
        this.totalHand = totalHand;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }

    public int getLoseTimes() {
        return loseTimes;
    }

    public void setLoseTimes(int loseTimes) {
        this.loseTimes = loseTimes;
    }
}
