/*
 * Three values with getters and setters. Rank, reward and rate are all kept as strings, so any
 * numeric use needs parsing first.
 */
package com.zalvorio.vp.module.play.entity;

import java.io.Serializable;

/**
 * One prize row of a tournament: rank, reward and its share.
 */
public class GameReward implements Serializable {
    private String rank;
    private String reward;
    private String rate;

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

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
