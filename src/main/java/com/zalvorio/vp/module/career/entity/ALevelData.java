/*
 * Holds one player's statistics for a single card level as Gson reads them from JSON. Each
 * @SerializedName ties a server key to a field with a different name, and the class only stores
 * and returns values without computing or checking any of them.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String or an int, so instances go through Java serialization as they are. The
 * win rate arrives as ready-made text and is never derived here from the win and lose counts.
 */
public class ALevelData implements Serializable {
    //筹码
    @SerializedName("chips")
    private String profit="0";
    //上一局拿到的手牌
    @SerializedName("card")
    private String card;
    //赢牌数
    @SerializedName("win_count")
    private int win_count;
    //输牌数
    @SerializedName("lose_count")
    private int lose_count;
    //总手次
    @SerializedName("times")
    private int allTimes;
    //A级牌赢牌率
    @SerializedName("r_win")
    private String winLv;

    /**
     * profit starts at "0", and Gson creates the object through its no-argument constructor. So
     * when the JSON has no "chips" key this returns "0" instead of null.
     */
    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public int getWin_count() {
        return win_count;
    }

    public void setWin_count(int win_count) {
        this.win_count = win_count;
    }

    public int getLose_count() {
        return lose_count;
    }

    public void setLose_count(int lose_count) {
        this.lose_count = lose_count;
    }

    public int getAllTimes() {
        return allTimes;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    public String getWinLv() {
        return winLv;
    }

    public void setWinLv(String winLv) {
        this.winLv = winLv;
    }
}
