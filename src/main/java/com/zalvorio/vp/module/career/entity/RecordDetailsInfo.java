/*
 * Maps the JSON of one record's details onto fields through Gson, where each @SerializedName names
 * the key a field is read from and written to. Scalar fields describe the room or match, single
 * RecordUserInfo fields hold players picked out for a role, and three lists hold rows of players.
 * A key absent from the JSON leaves its field null or 0. Only getTotalExtractProfit and
 * getPokerEndTime turn null into an empty string; every other accessor just stores and returns.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so Java computes one from the class shape, and adding or
 * removing a field changes it.
 */
public class RecordDetailsInfo implements Serializable {
    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without effect, but a
     * changed key breaks both reading and writing.
     */
    @SerializedName("pokerid")
    private String pokerId;
    @SerializedName("pokername")
    private String pokerName;
    @SerializedName("pokerblind")
    private String pokerBlind;
    /**
     * Kept as a string here, while RecordBean reads the same pokerstart key as a long; Gson's
     * string handling also accepts a JSON number and keeps its digits.
     */
    @SerializedName("pokerstart")
    private String pokerStartTime;
    @SerializedName("totalhands")
    private String totalHands;
    @SerializedName("totalbuyin")
    private String totalBuyIn;
    @SerializedName("bigbase")
    private String bigBase;
    @SerializedName("previous_bet")
    private String previousBet;
    @SerializedName("pokercreator")
    private String pokerCreator;
    /**
     * Read as an int from uidin; a missing key leaves 0.
     */
    @SerializedName("uidin")
    private int takeParkIn;
    @SerializedName("visible_apply_record")
    private int applyVisble;
    @SerializedName("key_type")
    private int keyType;
    /**
     * reward_pot_type is kept as a string while reward_num is an int, so each must be read with
     * its own type.
     */
    @SerializedName("reward_pot_type")
    private String rewardType;
    @SerializedName("reward_num")
    private int rewardNum;
    @SerializedName("playnum")
    private int  playNum;//报名的人数
    @SerializedName("game_type")
    private int  gameType;//比赛的种类
    @SerializedName("create_type")
    private int  createType;//是否官方创建
    @SerializedName("event_icon")
    private String officialIcon;//官方icon
    @SerializedName("pokerend")
    private String pokerEndTime;
    /**
     * Has no annotation, so Gson matches the JSON key master_uids against the field name itself,
     * and renaming this field changes the key it reads.
     */
    private List<String> master_uids;

    public String getPokerId() {
        return pokerId;
    }

    public void setPokerId(String pokerId) {
        this.pokerId = pokerId;
    }

    public String getPokerName() {
        return pokerName;
    }

    public void setPokerName(String pokerName) {
        this.pokerName = pokerName;
    }

    public String getPokerBlind() {
        return pokerBlind;
    }

    public void setPokerBlind(String pokerBlind) {
        this.pokerBlind = pokerBlind;
    }

    public String getPokerStartTime() {
        return pokerStartTime;
    }

    public void setPokerStartTime(String pokerStartTime) {
        this.pokerStartTime = pokerStartTime;
    }

    public String getTotalHands() {
        return totalHands;
    }

    public void setTotalHands(String totalHands) {
        this.totalHands = totalHands;
    }

    public String getTotalBuyIn() {
        return totalBuyIn;
    }

    public void setTotalBuyIn(String totalBuyIn) {
        this.totalBuyIn = totalBuyIn;
    }

    public String getBigBase() {
        return bigBase;
    }

    public void setBigBase(String bigBase) {
        this.bigBase = bigBase;
    }

    public String getPreviousBet() {
        return previousBet;
    }

    public void setPreviousBet(String previousBet) {
        this.previousBet = previousBet;
    }

    public String getPokerCreator() {
        return pokerCreator;
    }

    public void setPokerCreator(String pokerCreator) {
        this.pokerCreator = pokerCreator;
    }

    public int getTakeParkIn() {
        return takeParkIn;
    }

    public void setTakeParkIn(int takeParkIn) {
        this.takeParkIn = takeParkIn;
    }

    public int getApplyVisble() {
        return applyVisble;
    }

    public void setApplyVisble(int applyVisble) {
        this.applyVisble = applyVisble;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }
    /**
     * Declared among the getters; it maps total_revenue, and getTotalExtractProfit hides a null
     * value.
     */
    @SerializedName("total_revenue")
    private String totalExtractProfit;
     public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public void setOfficialIcon(String officialIcon) {
        this.officialIcon = officialIcon;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
    /**
     * Each list stays null, not empty, when its key is missing, so callers must check for null
     * before iterating.
     */
    @SerializedName("buyinlist")
    private List<RecordUserInfo> stdUserList;   //比赛记录

    public List<RecordUserInfo> getStdUserList() {
        return stdUserList;
    }

    public void setStdUserList(List<RecordUserInfo> stdUserList) {
        this.stdUserList = stdUserList;
    }
    /**
     * Each role holder is a single object that stays null when the JSON has no such key.
     */
    @SerializedName("tuhao")
    private RecordUserInfo tuHao;                    //土豪玩家

    public RecordUserInfo getTuHao() {
        return tuHao;
    }

    public void setTuHao(RecordUserInfo tuHao) {
        this.tuHao = tuHao;
    }
    @SerializedName("fish")
    private RecordUserInfo fish;                     //鱼王

    public RecordUserInfo getFish() {
        return fish;
    }

    public void setFish(RecordUserInfo fish) {
        this.fish = fish;
    }
    @SerializedName("mvp")
    private RecordUserInfo mvp;                     //MVP

    public RecordUserInfo getMvp() {
        return mvp;
    }

    public void setMvp(RecordUserInfo mvp) {
        this.mvp = mvp;
    }
    @SerializedName("laomo")
    private RecordUserInfo laoMo;                    //老默

    public RecordUserInfo getLaoMo() {
        return laoMo;
    }

    public void setLaoMo(RecordUserInfo laoMo) {
        this.laoMo = laoMo;
    }
    /**
     * Shares RecordUserInfo as its element type with buyinlist and mttlist, and like them stays
     * null when absent.
     */
    @SerializedName("snglist")
    private List<RecordUserInfo> sngUserList;

    public List<RecordUserInfo> getSngUserList() {
        return sngUserList;
    }

    public void setSngUserList(List<RecordUserInfo> sngUserList) {
        this.sngUserList = sngUserList;
    }

    @SerializedName("first")
    private RecordUserInfo first;                    //第1名

    public RecordUserInfo getFirst() {
        return first;
    }

    public void setFirst(RecordUserInfo first) {
        this.first = first;
    }
    @SerializedName("second")
    private RecordUserInfo second;                    //第2名

    public RecordUserInfo getSecond() {
        return second;
    }

    public void setSecond(RecordUserInfo second) {
        this.second = second;
    }
    @SerializedName("third")
    private RecordUserInfo third;                   //第三名

    public RecordUserInfo getThird() {
        return third;
    }

    public void setThird(RecordUserInfo third) {
        this.third = third;
    }
    @SerializedName("me")
    private RecordUserInfo me;                     //自己

    public RecordUserInfo getMe() {
        return me;
    }

    public void setMe(RecordUserInfo me) {
        this.me = me;
    }
    /**
     * Plain int from show_num; a missing key leaves 0.
     */
    @SerializedName("show_num")
    private int showNum;

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
    @SerializedName("total_prizes")
    private String totalPrizes;             //总奖励

    public String getTotalPrizes() {
        return totalPrizes;
    }

    public void setTotalPrizes(String totalPrizes) {
        this.totalPrizes = totalPrizes;
    }


    @SerializedName("mttlist")
    private List<RecordUserInfo> mttUserList;   //排名

    public List<RecordUserInfo> getMttUserList() {
        return mttUserList;
    }

    public void setMttUserList(List<RecordUserInfo> mttUserList) {
        this.mttUserList = mttUserList;
    }

    /**
     * Returns an empty string in place of null, so callers can display or compare the value
     * without a null check.
     */
    public String getTotalExtractProfit() {
        return totalExtractProfit==null?"":totalExtractProfit;
    }

    /**
     * Stores null as given; only the getter replaces it.
     */
    public void setTotalExtractProfit(String totalExtractProfit) {
        this.totalExtractProfit = totalExtractProfit;
    }

    /**
     * Hides a missing pokerend value the same way, returning an empty string when the field is
     * null.
     */
    public String getPokerEndTime() {
        return pokerEndTime==null?"":pokerEndTime;
    }

    public void setPokerEndTime(String pokerEndTime) {
        this.pokerEndTime = pokerEndTime;
    }

    public List<String> getMaster_uids() {
        return master_uids;
    }

    public void setMaster_uids(List<String> master_uids) {
        this.master_uids = master_uids;
    }
}
