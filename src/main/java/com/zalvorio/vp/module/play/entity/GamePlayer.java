/*
 * Plain data holder for one tournament entrant, filled from JSON by Gson. The SerializedName
 * annotations map the keys nickname, desk_id and desk_num onto camel-case fields, and the
 * remaining fields use their own names as keys.
 */
package com.zalvorio.vp.module.play.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A player of a tournament (sng/mtt_event_player); deskNum -1 is the final table, 0 none.
 */
public class GamePlayer implements Serializable {
    private int uid;
    @SerializedName("nickname")
    private String nickName;
    /**
     * The chip count is kept as text, so callers must parse it before comparing or summing.
     */
    private String chips;
    private int rank;
    @SerializedName("desk_id")
    private int deskId;
    @SerializedName("desk_num")
    private int deskNum;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChips() {
        return chips;
    }

    public void setChips(String chips) {
        this.chips = chips;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getDeskId() {
        return deskId;
    }

    public void setDeskId(int deskId) {
        this.deskId = deskId;
    }

    public int getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(int deskNum) {
        this.deskNum = deskNum;
    }
}
