/*
 * Carries all-in hand statistics as Gson reads them from JSON, with @SerializedName mapping keys
 * such as "wintimes" and "r_lose" onto differently named fields. Profit and both rates arrive as
 * ready-made strings, and no method here derives them from the counts.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Nothing keeps winTimes plus loseTimes equal to allTimes, or the rates in step with the counts,
 * because each setter writes only its own field. profit has no initial value, so it is null when
 * the JSON lacks "chips".
 */
public class AllInDate implements Serializable {
    //赢得手次数
    @SerializedName("wintimes")
    private int winTimes;
    //输得手次
    @SerializedName("losetimes")
    private int loseTimes;
    //all in 手次
    @SerializedName("times")
    private int allTimes;
    //总盈利（即收益，赢的all in-输的all in）
    @SerializedName("chips")
    private String profit;
    //赢的all in赢率=赢牌数/all in 手次
    @SerializedName("r_win")
    private String winLv;
    //输的all in输率=（all in 手次-赢的 all in）/all in 手次
    @SerializedName("r_lose")
    private String loseLv;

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

    public int getAllTimes() {
        return allTimes;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getWinLv() {
        return winLv;
    }

    public void setWinLv(String winLv) {
        this.winLv = winLv;
    }

    /**
     * Returned as received, so null when "r_lose" is missing. A caller that needs a number must
     * parse the string itself.
     */
    public String getLoseLv() {
        return loseLv;
    }

    public void setLoseLv(String loseLv) {
        this.loseLv = loseLv;
    }
}
