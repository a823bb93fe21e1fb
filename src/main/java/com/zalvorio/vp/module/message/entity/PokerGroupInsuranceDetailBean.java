/*
 * Holds the insurance detail for one game: the same game-level fields as the ranking bean, an
 * extra info text, and a hand_list with one HandListEntity per hand. String getters turn null into
 * "", so views can bind them directly. hand_list and each hand's card list come back as stored and
 * may be null. Setters return the bean so several can be chained.
 */
package com.zalvorio.vp.module.message.entity;

import java.util.List;

/**
 * 消息——战绩——买保险排行——买保险详情数据
 */
public class PokerGroupInsuranceDetailBean {

    private String pokerblind;
    private String pokername;
    private String pokerend;
    private String pokerid;
    private String total_insurance;
    private String total_insurance_desc;
    /**
     * info is the only game-level field not shared with PokerGroupInsuranceBean. Its getter turns
     * null into "".
     */
    private String info;
    /**
     * Not wrapped by its getter, so a detail without hands yields null, not an empty list.
     */
    private List<HandListEntity> hand_list;

    public String getInfo() {
        return info == null ? "" : info;
    }

    public PokerGroupInsuranceDetailBean setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getPokerblind() {
        return pokerblind == null ? "" : pokerblind;
    }

    public PokerGroupInsuranceDetailBean setPokerblind(String pokerblind) {
        this.pokerblind = pokerblind;
        return this;
    }

    public String getPokerend() {
        return pokerend == null ? "" : pokerend;
    }

    public PokerGroupInsuranceDetailBean setPokerend(String pokerend) {
        this.pokerend = pokerend;
        return this;
    }

    public String getPokerid() {
        return pokerid == null ? "" : pokerid;
    }

    public PokerGroupInsuranceDetailBean setPokerid(String pokerid) {
        this.pokerid = pokerid;
        return this;
    }

    public String getPokername() {
        return pokername == null ? "" : pokername;
    }

    public PokerGroupInsuranceDetailBean setPokername(String pokername) {
        this.pokername = pokername;
        return this;
    }

    public String getTotal_insurance() {
        return total_insurance == null ? "" : total_insurance;
    }

    public PokerGroupInsuranceDetailBean setTotal_insurance(String total_insurance) {
        this.total_insurance = total_insurance;
        return this;
    }

    public String getTotal_insurance_desc() {
        return total_insurance_desc == null ? "" : total_insurance_desc;
    }

    public PokerGroupInsuranceDetailBean setTotal_insurance_desc(String total_insurance_desc) {
        this.total_insurance_desc = total_insurance_desc;
        return this;
    }

    public List<HandListEntity> getHand_list() {
        return hand_list;
    }

    public PokerGroupInsuranceDetailBean setHand_list(List<HandListEntity> hand_list) {
        this.hand_list = hand_list;
        return this;
    }


    /**
     * One hand: hand_id, index and time as strings, the player's user_insurance amount, and the
     * card values as integers.
     */
    public static class HandListEntity {

        private String user_insurance;
        /**
         * Integers are kept as sent. Nothing in this class checks how many there are or what range
         * they lie in.
         */
        private List<Integer> card;
        private String hand_id;
        /**
         * index is a String, so ordering by it as text puts "10" before "2". Parse it before
         * sorting.
         */
        private String index;
        private String time;

        public String getHand_id() {
            return hand_id == null ? "" : hand_id;
        }

        public HandListEntity setHand_id(String hand_id) {
            this.hand_id = hand_id;
            return this;
        }

        public String getIndex() {
            return index == null ? "" : index;
        }

        public HandListEntity setIndex(String index) {
            this.index = index;
            return this;
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public HandListEntity setTime(String time) {
            this.time = time;
            return this;
        }

        public String getUser_insurance() {
            return user_insurance == null ? "" : user_insurance;
        }

        public HandListEntity setUser_insurance(String user_insurance) {
            this.user_insurance = user_insurance;
            return this;
        }

        /**
         * Unlike the String getters, this may return null.
         */
        public List<Integer> getCard() {
            return card;
        }

        public HandListEntity setCard(List<Integer> card) {
            this.card = card;
            return this;
        }
    }
}
