/*
 * Holds one poker hand record as Gson reads it, covering blinds, chips, a note, a card list, a
 * collection name and time, and several ids, each mapped from its JSON key by @SerializedName.
 * Each accessor reads or replaces a single field, and no value is parsed or checked, so blinds,
 * index and time stay strings. Serializable lets the whole record, including its card list, pass
 * through Java serialization.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PokerHand implements Serializable {

    @SerializedName("big_blind")
    private String bigBlind;
    @SerializedName("small_blind")
    private String smallBlind;
    /**
     * chips, the blinds and previous_bet are strings as received, so callers must parse them
     * before doing any arithmetic.
     */
    @SerializedName("chips")
    private String chips;
    @SerializedName("note")
    private String note;
    /**
     * cid is the only int read from the JSON here, so a missing cid reads as 0.
     */
    @SerializedName("cid")
    private int cid;
    @SerializedName("previous_bet")
    private String previousBet;
    @SerializedName("index")
    private String index;
    /**
     * card fills cardList with the raw integers, and getCardList returns that same list, not a
     * copy.
     */
    @SerializedName(value = "card")
    private ArrayList<Integer> cardList;
    @SerializedName("collname")
    private String  collectName;
    @SerializedName("ctime")
    private String collectTime;
    @SerializedName("pokerid")
    private String pokerId;
    @SerializedName("hand_id")
    private String handId;
    /**
     * time is a String here, unlike the long time in GameSettle.HandInfo, so moving a value
     * between them needs a conversion.
     */
    @SerializedName("time")
    private String time;

    /**
     * It has no annotation, so under Gson's default naming it is filled only from a key named
     * position; otherwise it stays 0 until setPosition is called.
     */
    private int position;//item in collectlist's position

    public String getHandId() {
        return handId;
    }

    public void setHandId(String handId) {
        this.handId = handId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBigBlind() {
        return bigBlind;
    }

    public void setBigBlind(String bigBlind) {
        this.bigBlind = bigBlind;
    }

    public String getSmallBlind() {
        return smallBlind;
    }

    public void setSmallBlind(String smallBlind) {
        this.smallBlind = smallBlind;
    }

    public String getChips() {
        return chips;
    }

    public void setChips(String chips) {
        this.chips = chips;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getPreviousBet() {
        return previousBet;
    }

    public void setPreviousBet(String previousBet) {
        this.previousBet = previousBet;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public ArrayList<Integer> getCardList() {
        return cardList;
    }

    public void setCardList(ArrayList<Integer> cardList) {
        this.cardList = cardList;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getPokerId() {
        return pokerId;
    }

    public void setPokerId(String pokerId) {
        this.pokerId = pokerId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
