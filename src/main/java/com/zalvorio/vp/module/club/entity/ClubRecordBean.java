/*
 * Describes one club game record, with its JSON keys mapped onto renamed fields through Gson
 * @SerializedName annotations. The init(JSONObject) hook from BaseBean is overridden with an empty
 * body, so these values come only from Gson binding or from setters. Amounts, blinds, rank and
 * times are kept as strings and returned without parsing or formatting.
 */
package com.zalvorio.vp.module.club.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.module.mine.entity.SimpleUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseBean only to satisfy its init contract; this class adds no parsing of its own.
 */
public class ClubRecordBean extends BaseBean {

    /** 牌局名 **/
    @SerializedName("name")
    private String name;
    /** 玩家玩法 **/
    @SerializedName("type")
    private String type;
    /** 玩家数量 **/
    @SerializedName("playnum")
    private int playNum;
    /** 房主信息 **/
    @SerializedName("master")
    private SimpleUser master;
    /** 创建方式 **/
    @SerializedName("create_type")
    private int createType;
    /** 结算玩家信息列表 **/
    @SerializedName("member")
    private ArrayList<SimpleUser> players;
    /** 游戏币 **/
    @SerializedName("coin")
    private String coin;
    /** 游戏开始时间 **/
    @SerializedName("start_time")
    private String mttGameTime;
    /** 是否在玩 **/
    @SerializedName("is_play")
    private int isPlay;
    /** 记录唯一ID **/
    @SerializedName("serial_num")
    private String recordId;
    /** 游戏盲注 **/
    @SerializedName("blind")
    private String blind;
    /** 游戏结束时间 **/
    @SerializedName("end_time")
    private String pokerEndTime;
    /** 房间id **/
    @SerializedName("pokerid")
    private String pokerId;
    /** 之前下注 **/
    @SerializedName("previous_bet")
    private String previousBet;
    /** 游戏类型 **/
    @SerializedName("game_type")
    private int gameType;
    /** 排名 **/
    @SerializedName("rank")
    private String rank;
    /** 奖励 **/
    @SerializedName("reward")
    private String reward;
    /** 玩家的完成的轮数 **/
    @SerializedName("user_round_count")
    private int userRoundCount;
    /**
     * keyType is read from key_type and passed back unchanged, with no interpretation in this
     * class.
     */
    @SerializedName("key_type")
    private int keyType;
    /** 游戏耗时 **/
    @SerializedName("timeconsuming")
    private long timeconsuming;
    /** 记录时间 **/
    @SerializedName("time")
    private String time;
    /** 报名费 **/
    @SerializedName("enroll_fee")
    private String applyFee;
    /** 记录日期 **/
    private String dayTime;
    /** 收益 **/
    private String profit;
    /** 手数 **/
    private int handsPlayed;
    /** 桌数 **/
    private int tablePlayed;

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * Holds the start_time key despite its name and is returned as the raw string.
     */
    public String getMttGameTime() {
        return mttGameTime;
    }

    public void setMttGameTime(String mttGameTime) {
        this.mttGameTime = mttGameTime;
    }

    /**
     * Filled from end_time, as an unparsed string.
     */
    public String getPokerEndTime() {
        return pokerEndTime;
    }

    public void setPokerEndTime(String pokerEndTime) {
        this.pokerEndTime = pokerEndTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Filled from the pokerid key, which is distinct from recordId (serial_num).
     */
    public String getPokerId() {
        return pokerId;
    }

    public void setPokerId(String pokerId) {
        this.pokerId = pokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Coin and blind amounts are strings, so any arithmetic on them needs parsing first.
     */
    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getBlind() {
        return blind;
    }

    public void setBlind(String blind) {
        this.blind = blind;
    }

    /**
     * Unlike the string time fields, the duration is held as a long.
     */
    public long getTimeconsuming() {
        return timeconsuming;
    }

    public void setTimeconsuming(long timeconsuming) {
        this.timeconsuming = timeconsuming;
    }

    /**
     * Maps previous_bet and is kept as text.
     */
    public String getPreviousBet() {
        return previousBet;
    }

    public void setPreviousBet(String previousBet) {
        this.previousBet = previousBet;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * Rank and reward are strings, so sorting by them as text orders "10" before "9".
     */
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getUserRoundCount() {
        return userRoundCount;
    }

    public void setUserRoundCount(int userRoundCount) {
        this.userRoundCount = userRoundCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public SimpleUser getMaster() {
        return master;
    }

    public void setMaster(SimpleUser master) {
        this.master = master;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    /**
     * Returns the stored list itself, taken from the member key; it is null when that key was
     * absent and is not copied.
     */
    public ArrayList<SimpleUser> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<SimpleUser> players) {
        this.players = players;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * The record's id comes from serial_num, not from an id key.
     */
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getHandsPlayed() {
        return handsPlayed;
    }

    public void setHandsPlayed(int handsPlayed) {
        this.handsPlayed = handsPlayed;
    }

    public int getTablePlayed() {
        return tablePlayed;
    }

    public void setTablePlayed(int tablePlayed) {
        this.tablePlayed = tablePlayed;
    }

    /**
     * profit has no annotation and is never computed from coin or reward in this class.
     */
    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    /**
     * Holds enroll_fee under the name applyFee.
     */
    public String getApplyFee() {
        return applyFee;
    }

    public void setApplyFee(String applyFee) {
        this.applyFee = applyFee;
    }

    /**
     * Left empty, so a bean built through BaseBean's JSONObject path keeps Java defaults: null
     * strings and 0 numbers.
     */
    @Override
    protected void init(JSONObject obj) throws JSONException {
    }
}
