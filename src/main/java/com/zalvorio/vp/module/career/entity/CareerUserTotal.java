/*
 * Gathers a player's career totals and play-style rates from one JSON object, which Gson fills
 * through @SerializedName keys such as "r_in" or "totalwin". Rates, maxima and most counts are
 * kept as strings exactly as received, while play, totalhands and totalbuyin are ints. Several
 * rates have a companion "_point" field holding the score sent for that rate. Getters and setters
 * only pass values through, except getTotalProfit, which turns a missing value into an empty
 * string.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The link between a JSON key and a field lives only in the annotation values, so renaming a field
 * leaves parsing unchanged, but editing an annotation value stops that key from being read. Gson's
 * String adapter takes both JSON strings and numbers, so the String fields accept either form. A
 * non-numeric string sent for one of the int fields makes the whole parse fail.
 */
public class CareerUserTotal implements Serializable {
    //入局率
    @SerializedName("r_in")
    private String rujuLv;
    //赢牌率
    @SerializedName("r_win")
    private String winLv;
    //入池率
    @SerializedName("r_ru")
    private String ruchiLv;
    //入池胜率
    @SerializedName("r_ruwin")
    private String ruchiWinLv;
    //翻牌率
    @SerializedName("r_fc")
    private String fanpaiAddLv;
    //翻牌后加注率
    @SerializedName("r_ch")
    private String fanpaiAddMoreLv;
    //激进度
    @SerializedName("r_jin")
    private String jijinDu;
    //持续加注率
    @SerializedName("cb")
    private String chixuAddLv;

    //单局最大盈利
    @SerializedName("bmaxwin")
    private String boardMaxWin;
    //单手最大盈利
    @SerializedName("hmaxwin")
    private String handMaxWin;
    //All in 的总手次
    @SerializedName("allintimes")
    private String allintimes;

    //All in 的赢的次数
    @SerializedName("allintimeswin")
    private String allintimeswin;
    //入池次数
    @SerializedName("rutimes")
    private String rutimes;
    //入池后赢牌次数
    @SerializedName("rutimeswin")
    private String rutimeswin;
    //单局最大损失
    @SerializedName("bmaxlose")
    private String bmaxlose;
    //参加游戏手次
    @SerializedName("play")
    private int playTotal;
    //手次数
    @SerializedName("totalhands")
    private int handTotal;
    //总买入
    @SerializedName("totalbuyin")
    private int buyInTotal;
    //总盈利
    @SerializedName("totalwin")
    private String totalProfit;
    //摊牌率
    @SerializedName("r_sd")
    private String tanpaiLv;
    //摊牌率的量化分值
    @SerializedName("r_sd_point")
    private String tanpaiLvPoint;
    //持续加注率的量化分值
    @SerializedName("cb_point")
    private String chixuAddLvPoint;
    //入池胜率的量化分值
    @SerializedName("r_ruwin_point")
    private String ruchiWinLvPoint;
    //入池率的量化分值
    @SerializedName("r_ru_point")
    private String ruchiLvPoint;
    //激进度的量化分值
    @SerializedName("r_jin_point")
    private String jijinDuPoint;
    //筹码携带量
    @SerializedName("coins")
    private String coins;

    /**
     * rutimes and rutimeswin are counts held as text. A caller that wants a rate from them, such
     * as rutimeswin divided by rutimes, must parse both and cope with null or "0" itself, because
     * this class does no arithmetic.
     */
    public String getRutimes() {
        return rutimes;
    }

    public void setRutimes(String rutimes) {
        this.rutimes = rutimes;
    }

    public String getRutimeswin() {
        return rutimeswin;
    }

    public void setRutimeswin(String rutimeswin) {
        this.rutimeswin = rutimeswin;
    }

    public String getBmaxlose() {
        return bmaxlose;
    }

    public void setBmaxlose(String bmaxlose) {
        this.bmaxlose = bmaxlose;
    }

    /**
     * Returned exactly as received, so null when the JSON has no "allintimes" key. The same holds
     * for allintimeswin.
     */
    public String getAllintimes() {
        return allintimes;
    }

    public void setAllintimes(String allintimes) {
        this.allintimes = allintimes;
    }

    public String getAllintimeswin() {
        return allintimeswin;
    }

    public void setAllintimeswin(String allintimeswin) {
        this.allintimeswin = allintimeswin;
    }

    /**
     * play, totalhands and totalbuyin are primitive ints, so an absent key reads as 0 and cannot
     * be told apart from a real zero.
     */
    public int getPlayTotal() {
        return playTotal;
    }

    public void setPlayTotal(int playTotal) {
        this.playTotal = playTotal;
    }

    public int getHandTotal() {
        return handTotal;
    }

    public void setHandTotal(int handTotal) {
        this.handTotal = handTotal;
    }

    /**
     * totalbuyin is an int here, whereas DataBean reads the same key into a string.
     */
    public int getBuyInTotal() {
        return buyInTotal;
    }

    public void setBuyInTotal(int buyInTotal) {
        this.buyInTotal = buyInTotal;
    }

    public String getBoardMaxWin() {
        return boardMaxWin;
    }

    public void setBoardMaxWin(String boardMaxWin) {
        this.boardMaxWin = boardMaxWin;
    }

    public String getHandMaxWin() {
        return handMaxWin;
    }

    public void setHandMaxWin(String handMaxWin) {
        this.handMaxWin = handMaxWin;
    }

    public String getRujuLv() {
        return rujuLv;
    }

    public void setRujuLv(String rujuLv) {
        this.rujuLv = rujuLv;
    }

    public String getWinLv() {
        return winLv;
    }

    public void setWinLv(String winLv) {
        this.winLv = winLv;
    }

    public String getRuchiLv() {
        return ruchiLv;
    }

    public void setRuchiLv(String ruchiLv) {
        this.ruchiLv = ruchiLv;
    }

    public String getRuchiWinLv() {
        return ruchiWinLv;
    }

    public void setRuchiWinLv(String ruchiWinLv) {
        this.ruchiWinLv = ruchiWinLv;
    }

    public String getFanpaiAddLv() {
        return fanpaiAddLv;
    }

    public void setFanpaiAddLv(String fanpaiAddLv) {
        this.fanpaiAddLv = fanpaiAddLv;
    }

    public String getFanpaiAddMoreLv() {
        return fanpaiAddMoreLv;
    }

    public void setFanpaiAddMoreLv(String fanpaiAddMoreLv) {
        this.fanpaiAddMoreLv = fanpaiAddMoreLv;
    }

    public String getJijinDu() {
        return jijinDu;
    }

    public void setJijinDu(String jijinDu) {
        this.jijinDu = jijinDu;
    }

    public String getChixuAddLv() {
        return chixuAddLv;
    }

    public void setChixuAddLv(String chixuAddLv) {
        this.chixuAddLv = chixuAddLv;
    }

    /**
     * The _point fields, here filled from "r_jin_point", hold the score the server sent for the
     * matching rate. Nothing links a score to its rate, so the two can be set independently and
     * can disagree.
     */
    public String getJijinDuPoint() {
        return jijinDuPoint;
    }

    public void setJijinDuPoint(String jijinDuPoint) {
        this.jijinDuPoint = jijinDuPoint;
    }

    public String getTanpaiLv() {
        return tanpaiLv;
    }

    public void setTanpaiLv(String tanpaiLv) {
        this.tanpaiLv = tanpaiLv;
    }

    public String getTanpaiLvPoint() {
        return tanpaiLvPoint;
    }

    public void setTanpaiLvPoint(String tanpaiLvPoint) {
        this.tanpaiLvPoint = tanpaiLvPoint;
    }

    public String getChixuAddLvPoint() {
        return chixuAddLvPoint;
    }

    public void setChixuAddLvPoint(String chixuAddLvPoint) {
        this.chixuAddLvPoint = chixuAddLvPoint;
    }

    public String getRuchiWinLvPoint() {
        return ruchiWinLvPoint;
    }

    public void setRuchiWinLvPoint(String ruchiWinLvPoint) {
        this.ruchiWinLvPoint = ruchiWinLvPoint;
    }

    public String getRuchiLvPoint() {
        return ruchiLvPoint;
    }

    public void setRuchiLvPoint(String ruchiLvPoint) {
        this.ruchiLvPoint = ruchiLvPoint;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    /**
     * The only getter that guards against null. With no "totalwin" in the JSON it returns ""
     * instead of null, so callers can use the result in string operations directly. They must
     * still expect an empty string where they may want a number.
     */
    public String getTotalProfit() {
        return totalProfit==null?"":totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }
}
