/*
 * One row of a blind schedule holds the level, the small and big blind and the ante as text, plus
 * three flags that mark separator and stop rows. Setters return this, so a row can be built in one
 * chain, e.g. new GameBlindBiz().setRank("1").setSmall("10").setBig("20").
 */
package com.zalvorio.vp.module.play.entity;

public class GameBlindBiz {
    private String rank; //层数
    private String small;
    private String big;
    private String front; //前注
    /**
     * The three flags default to false and are independent, and nothing here stops more than one
     * of them being set.
     */
    private boolean before_one; //是否是分隔标记
    private boolean stop; //是否是停止标记
    private boolean isOneStop; //是否是停止标记

    public boolean isOneStop() {
        return isOneStop;
    }

    public GameBlindBiz setOneStop(boolean oneStop) {
        isOneStop = oneStop;
        return this;
    }

    /**
     * Each string getter returns an empty string in place of null, so an unset field can be shown
     * or joined without a null check.
     */
    public String getRank() {
        if(rank==null){
            return "";
        }else {
            return rank;
        }
    }

    public GameBlindBiz setRank(String rank) {
        this.rank = rank;
        return this;
    }

    public String getSmall() {
        if(small==null){
            return "";
        }else {
            return small;
        }
    }

    public GameBlindBiz setSmall(String small) {
        this.small = small;
        return this;
    }

    public String getBig() {
        if(big==null){
            return "";
        }else {
            return big;
        }
    }

    public GameBlindBiz setBig(String big) {
        this.big = big;
        return this;
    }

    public String getFront() {
        if(front==null){
            return "";
        }else {
            return front;
        }
    }

    public GameBlindBiz setFront(String front) {
        this.front = front;
        return this;
    }

    public boolean isBefore_one() {
        return before_one;
    }

    public GameBlindBiz setBefore_one(boolean before_one) {
        this.before_one = before_one;
        return this;
    }

    public boolean isStop() {
        return stop;
    }

    public GameBlindBiz setStop(boolean stop) {
        this.stop = stop;
        return this;
    }
}
