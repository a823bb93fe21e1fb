/*
 * Holds the option lists for setting up a custom game, filled from JSON by Gson through the
 * @SerializedName key on each field. Each field is a list of choices rather than one value: room
 * ids are Integer, most amounts and times are String, and the take-in limits and antes are lists
 * of lists. Getters and setters only pass the list references through, so the object has no logic
 * of its own and the order of calls does not matter.
 */
package com.zalvorio.vp.module.play.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets the whole config go through Java object serialization, and ArrayList, Integer
 * and String are all serializable, so the nested lists go with it.
 */
public class CustomGameConfig implements Serializable {

    @SerializedName("room_id")
    private ArrayList<Integer> roomIdArray;//房间id

    @SerializedName("room_id_omaha")
    private ArrayList<Integer> roomIdOmahaArray;//奥马哈房间id

    /**
     * The key base fills this list, while the key scoreboard fills initScoreBoardArray below, so
     * the field names do not follow the keys.
     */
    @SerializedName("base")
    private ArrayList<String> scoreBoardArray;//计分板积分

    @SerializedName("scoreboard")
    private ArrayList<String> initScoreBoardArray;//初始计分板积分

    /**
     * Times and amounts are kept as the text received, so any numeric use needs parsing first.
     */
    @SerializedName("raiseblind_time")
    private ArrayList<String> riseTimeArray;//加盲时间

    @SerializedName("big_small_blind")
    private ArrayList<String> smallAndBigBlindArray;//盲注额, 先小盲,再大盲

    @SerializedName("time")
    private ArrayList<String> timeArray;//结束时间

    @SerializedName("seat_limit")
    private ArrayList<String> seatLimitArray;//座位数

    /**
     * Nested JSON arrays map to a list of lists with one inner list per outer entry, e.g.
     * [["100","200"],["500"]] gives two inner lists of sizes 2 and 1.
     */
    @SerializedName("min_take_in")
    private ArrayList<ArrayList<String>> minTakeIn;//最小带入

    @SerializedName("max_take_in")
    private ArrayList<ArrayList<String>> maxTakeIn;//最大带入

    @SerializedName("deposit")
    private ArrayList<String> depositArray;//保证金


    /**
     * These per-variant seat lists sit beside the general seat_limit list, and each is read from
     * its own key.
     */
    @SerializedName("texas_seat_limit")
    private ArrayList<String> texas_seat_limit;      //德州座位数

    @SerializedName("omaha_seat_limit")
    private ArrayList<String> omaha_seat_limit;      //奥马哈座位数

    @SerializedName("previous_bet")
    private ArrayList<ArrayList<String>> previousBet;//前注

    @SerializedName("stop_enroll_level_max_range")
    private ArrayList<String> stopEnterLevel;    //停止进入盲级最大范围

    @SerializedName("rebuy_times_range")
    private ArrayList<String> rebuyTimes;        //重新买入次数范围


    /**
     * Each getter returns the stored list itself, not a copy, so adding to or clearing the result
     * changes this config.
     */
    public ArrayList<String> getDepositArray() {
        return depositArray;
    }

    /**
     * Setters store the caller's list reference as given, null included.
     */
    public void setDepositArray(ArrayList<String> depositArray) {
        this.depositArray = depositArray;
    }

    public ArrayList<String> getTexas_seat_limit() {
        return texas_seat_limit;
    }

    public void setTexas_seat_limit(ArrayList<String> texas_seat_limit) {
        this.texas_seat_limit = texas_seat_limit;
    }

    public ArrayList<String> getOmaha_seat_limit() {
        return omaha_seat_limit;
    }

    public void setOmaha_seat_limit(ArrayList<String> omaha_seat_limit) {
        this.omaha_seat_limit = omaha_seat_limit;
    }

    public ArrayList<String> getScoreBoardArray() {
        return scoreBoardArray;
    }

    public void setScoreBoardArray(ArrayList<String> scoreBoardArray) {
        this.scoreBoardArray = scoreBoardArray;
    }

    public ArrayList<String> getInitScoreBoardArray() {
        return initScoreBoardArray;
    }

    public void setInitScoreBoardArray(ArrayList<String> initScoreBoardArray) {
        this.initScoreBoardArray = initScoreBoardArray;
    }

    public ArrayList<String> getRiseTimeArray() {
        return riseTimeArray;
    }

    public void setRiseTimeArray(ArrayList<String> riseTimeArray) {
        this.riseTimeArray = riseTimeArray;
    }

    public ArrayList<String> getSmallAndBigBlindArray() {
        return smallAndBigBlindArray;
    }

    public void setSmallAndBigBlindArray(ArrayList<String> smallAndBigBlindArray) {
        this.smallAndBigBlindArray = smallAndBigBlindArray;
    }

    public ArrayList<String> getTimeArray() {
        return timeArray;
    }

    public void setTimeArray(ArrayList<String> timeArray) {
        this.timeArray = timeArray;
    }

    public ArrayList<String> getSeatLimitArray() {
        return seatLimitArray;
    }

    public void setSeatLimitArray(ArrayList<String> seatLimitArray) {
        this.seatLimitArray = seatLimitArray;
    }

    public ArrayList<ArrayList<String>> getMaxTakeIn() {
        return maxTakeIn;
    }

    public void setMaxTakeIn(ArrayList<ArrayList<String>> maxTakeIn) {
        this.maxTakeIn = maxTakeIn;
    }

    public ArrayList<ArrayList<String>> getMinTakeIn() {
        return minTakeIn;
    }

    public void setMinTakeIn(ArrayList<ArrayList<String>> minTakeIn) {
        this.minTakeIn = minTakeIn;
    }

    public ArrayList<Integer> getRoomIdArray() {
        return roomIdArray;
    }

    public void setRoomIdArray(ArrayList<Integer> roomIdArray) {
        this.roomIdArray = roomIdArray;
    }

    public ArrayList<Integer> getRoomIdOmahaArray() {
        return roomIdOmahaArray;
    }

    public void setRoomIdOmahaArray(ArrayList<Integer> roomIdOmahaArray) {
        this.roomIdOmahaArray = roomIdOmahaArray;
    }

    public ArrayList<ArrayList<String>> getPreviousBet() {
        return previousBet;
    }

    public void setPreviousBet(ArrayList<ArrayList<String>> previousBet) {
        this.previousBet = previousBet;
    }

    public ArrayList<String> getStopEnterLevel() {
        return stopEnterLevel;
    }

    public void setStopEnterLevel(ArrayList<String> stopEnterLevel) {
        this.stopEnterLevel = stopEnterLevel;
    }

    public ArrayList<String> getRebuyTimes() {
        return rebuyTimes;
    }

    public void setRebuyTimes(ArrayList<String> rebuyTimes) {
        this.rebuyTimes = rebuyTimes;
    }
}
