/*
 * Holds a game record summary: six cup counters, a coin total kept as a string, hand and player
 * counts, and a list of RecordItem entries, each read and replaced through its own accessor. The
 * fields carry no mapping annotations, so any name-based JSON binding ties each key to these exact
 * field names, underscores included. Until they are set, the ints are 0 and the string and list
 * are null. The class does not implement Serializable.
 */
package com.zalvorio.vp.module.career.entity;

import java.util.List;

public class Pokerrecord {

    private int cup_s1;
    private int cup_s2;
    private int cup_s3;
    private int cup_m1;
    private int cup_m2;
    private int cup_m3;
    private String totalcoin;
    private int count_hand;
    private int players_num;
    private List<RecordItem> record;

    public int getCup_s1() {
        return cup_s1;
    }

    public void setCup_s1(int cup_s1) {
        this.cup_s1 = cup_s1;
    }

    public int getCup_s2() {
        return cup_s2;
    }

    public void setCup_s2(int cup_s2) {
        this.cup_s2 = cup_s2;
    }

    public int getCup_s3() {
        return cup_s3;
    }

    public void setCup_s3(int cup_s3) {
        this.cup_s3 = cup_s3;
    }

    public int getCup_m1() {
        return cup_m1;
    }

    public void setCup_m1(int cup_m1) {
        this.cup_m1 = cup_m1;
    }

    public int getCup_m2() {
        return cup_m2;
    }

    public void setCup_m2(int cup_m2) {
        this.cup_m2 = cup_m2;
    }

    public int getCup_m3() {
        return cup_m3;
    }

    public void setCup_m3(int cup_m3) {
        this.cup_m3 = cup_m3;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public int getCount_hand() {
        return count_hand;
    }

    public void setCount_hand(int count_hand) {
        this.count_hand = count_hand;
    }

    public int getPlayers_num() {
        return players_num;
    }

    public void setPlayers_num(int players_num) {
        this.players_num = players_num;
    }

    /**
     * Returns the held list itself, not a copy, so edits by a caller change this record too.
     */
    public List<RecordItem> getRecord() {
        return record;
    }

    public void setRecord(List<RecordItem> record) {
        this.record = record;
    }

}
