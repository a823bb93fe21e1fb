/*
 * Holds insurance results as Gson reads them: a pool total, a hand count, a link, and a list of
 * per-hand entries, each with its own number, chips, poker_id, hand_id and link. Accessors only
 * read and replace fields, and keys absent from the JSON leave the strings and list null and the
 * ints 0.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Insurance {
    @SerializedName("total_chips")
    private String pool;//奖池
    @SerializedName("total_hand_num")
    private int hands;
    /**
     * Returns and stores the ArrayList itself, so callers share one list with this object.
     */
    @SerializedName("list")
    private ArrayList<InsureHand > insureHandsList;
    /**
     * info_url appears at both levels: here it fills detailUrl for the whole record, and inside
     * each entry it fills handUrl.
     */
    @SerializedName("info_url")
    private String detailUrl;

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public int getHands() {
        return hands;
    }

    public void setHands(int hands) {
        this.hands = hands;
    }

    public ArrayList<InsureHand> getInsureHandsList() {
        return insureHandsList;
    }

    public void setInsureHandsList(ArrayList<InsureHand> insureHandsList) {
        this.insureHandsList = insureHandsList;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * Fields are public as well as having accessors, so other code can read or change them
     * directly without going through the getters.
     */
    public static class InsureHand{
        @SerializedName("number")
        public int index;//手数
        @SerializedName("chips")
        public String result;//结果
        @SerializedName("poker_id")
        public String pokerId;//手牌
        @SerializedName("hand_id")
        public String handId;//手牌ID
        @SerializedName("info_url")
        public String handUrl;//手牌详情URL

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getPokerId() {
            return pokerId;
        }

        public void setPokerId(String pokerId) {
            this.pokerId = pokerId;
        }

        public String getHandId() {
            return handId;
        }

        public void setHandId(String handId) {
            this.handId = handId;
        }

        public String getHandUrl() {
            return handUrl;
        }

        public void setHandUrl(String handUrl) {
            this.handUrl = handUrl;
        }
    }
}
