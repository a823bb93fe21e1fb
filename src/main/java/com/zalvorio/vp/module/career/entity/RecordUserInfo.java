/*
 * Holds one player's line in a game's record details, read from JSON by Gson's name mapping. It
 * can also build a placeholder line for the logged-in user.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.mine.entity.UserBean;

import java.io.Serializable;

/**
 * One player's result in a game's record details (inside RecordDetailsInfo).
 */
public class RecordUserInfo implements Serializable {
    private int uid;
    @SerializedName("nickname")
    private String nickName;
    private String icon;
    @SerializedName("buyincoin")
    private String buyInCoin;
    @SerializedName("totalhands")
    private String totalHands;
    @SerializedName("pokercoin")
    private String pokerCoin;
    private int rank;
    private String reward;

    /** A row for the current user with no result, for when the reply has none. */
    public RecordUserInfo getDefault() {
        RecordUserInfo me = new RecordUserInfo();
        UserBean user = TApplication.getCurrentUser();
        if (user != null) {
            me.uid = user.getUid();
            me.nickName = user.getNickname();
            me.icon = user.getHead();
        }
        me.buyInCoin = "0";
        me.totalHands = "0";
        me.pokerCoin = "0";
        me.rank = 0;
        me.reward = "";
        return me;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getBuyInCoin() {
        return buyInCoin;
    }

    public String getTotalHands() {
        return totalHands;
    }

    public String getPokerCoin() {
        return pokerCoin;
    }

    public int getRank() {
        return rank;
    }

    public String getReward() {
        return reward;
    }

    /**
     * reward is the only field with a setter, so it is the one value callers can change after
     * parsing.
     */
    public void setReward(String reward) {
        this.reward = reward;
    }
}
