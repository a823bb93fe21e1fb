/*
 * Plain holder for one game row in the career record list, with getters and setters only and no
 * logic of its own. No serialVersionUID is declared, so adding, removing or renaming a field
 * changes the computed one, and copies serialized before the change no longer read back.
 */
package com.zalvorio.vp.module.career.entity;

import java.io.Serializable;

/**
 * One game in the career record list (Pokerrecord.record).
 */
public class RecordItem implements Serializable {
    /**
     * With no name annotations, these field names are the keys a name-based mapper looks for, so
     * renaming one such as start_time or enter_fee stops that value from being filled.
     */
    private String pokerid;
    private String name;
    private String icon;
    private String start_time;
    private int playnum;
    private String blind;
    private String timeconsuming;
    /**
     * coin, enter_fee, rank and the other text fields hold values exactly as received; only
     * playnum and game_type are numbers.
     */
    private String coin;
    private String enter_fee;
    private String rank;
    private int game_type;

    public String getPokerid() {
        return pokerid;
    }

    public void setPokerid(String pokerid) {
        this.pokerid = pokerid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getPlaynum() {
        return playnum;
    }

    public void setPlaynum(int playnum) {
        this.playnum = playnum;
    }

    public String getBlind() {
        return blind;
    }

    public void setBlind(String blind) {
        this.blind = blind;
    }

    public String getTimeconsuming() {
        return timeconsuming;
    }

    public void setTimeconsuming(String timeconsuming) {
        this.timeconsuming = timeconsuming;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getEnter_fee() {
        return enter_fee;
    }

    public void setEnter_fee(String enter_fee) {
        this.enter_fee = enter_fee;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
