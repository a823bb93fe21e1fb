/*
 * Holds the service-fee ranking for one game: game-level totals for buy-in, win, lose and service
 * fee, plus one ServiceUserListEntity per player with that player's buy-in, coins, hand count and
 * fee. All amounts stay as Strings, so any arithmetic or sorting is left to the caller after
 * parsing. String getters return "" for null, but service_user_list does not and may be null.
 * Setters return the bean for chaining.
 */
package com.zalvorio.vp.module.message.entity;

import java.util.List;

/**
 * 消息——战绩——买保险——手续费排行数据
 */
public class PokerGroupServiceFeeBean {

    private String pokerblind;
    private String pokername;
    private String pokerend;
    private String pokerid;
    /**
     * total_lose, total_win and totalbuyin are separate strings. Nothing here checks that they
     * agree with the per-player values.
     */
    private String total_lose;
    private String total_service_fee;
    /**
     * A second string kept alongside total_service_fee. The class does not relate the two.
     */
    private String total_service_fee_desc;
    private String total_win;
    /**
     * totalbuyin has no underscore, unlike total_win, so any mapping by name needs this exact
     * spelling.
     */
    private String totalbuyin;
    /**
     * Null when never set. The getter does not substitute an empty list.
     */
    private List<ServiceUserListEntity> service_user_list;

    public String getPokerblind() {
        return pokerblind == null ? "" : pokerblind;
    }

    public PokerGroupServiceFeeBean setPokerblind(String pokerblind) {
        this.pokerblind = pokerblind;
        return this;
    }

    public String getPokerend() {
        return pokerend == null ? "" : pokerend;
    }

    public PokerGroupServiceFeeBean setPokerend(String pokerend) {
        this.pokerend = pokerend;
        return this;
    }

    public String getPokerid() {
        return pokerid == null ? "" : pokerid;
    }

    public PokerGroupServiceFeeBean setPokerid(String pokerid) {
        this.pokerid = pokerid;
        return this;
    }

    public String getPokername() {
        return pokername == null ? "" : pokername;
    }

    public PokerGroupServiceFeeBean setPokername(String pokername) {
        this.pokername = pokername;
        return this;
    }

    public String getTotal_lose() {
        return total_lose == null ? "" : total_lose;
    }

    public PokerGroupServiceFeeBean setTotal_lose(String total_lose) {
        this.total_lose = total_lose;
        return this;
    }

    public String getTotal_service_fee() {
        return total_service_fee == null ? "" : total_service_fee;
    }

    public PokerGroupServiceFeeBean setTotal_service_fee(String total_service_fee) {
        this.total_service_fee = total_service_fee;
        return this;
    }

    public String getTotal_service_fee_desc() {
        return total_service_fee_desc == null ? "" : total_service_fee_desc;
    }

    public PokerGroupServiceFeeBean setTotal_service_fee_desc(String total_service_fee_desc) {
        this.total_service_fee_desc = total_service_fee_desc;
        return this;
    }

    public String getTotal_win() {
        return total_win == null ? "" : total_win;
    }

    public PokerGroupServiceFeeBean setTotal_win(String total_win) {
        this.total_win = total_win;
        return this;
    }

    public String getTotalbuyin() {
        return totalbuyin == null ? "" : totalbuyin;
    }

    public PokerGroupServiceFeeBean setTotalbuyin(String totalbuyin) {
        this.totalbuyin = totalbuyin;
        return this;
    }

    public List<ServiceUserListEntity> getService_user_list() {
        return service_user_list;
    }

    public PokerGroupServiceFeeBean setService_user_list(List<ServiceUserListEntity> service_user_list) {
        this.service_user_list = service_user_list;
        return this;
    }


    /**
     * One player's line: uid, nickname and icon identify the player; buyincoin, pokercoin and
     * service_fee are amounts as text; hand_num is the only numeric field.
     */
    public static class ServiceUserListEntity {

        private String uid;
        private String service_fee;
        private String nickname;
        /**
         * Stays 0 when not set, so 0 also stands for a missing count.
         */
        private int hand_num;
        private String icon;
        private String buyincoin;
        private String pokercoin;

        /**
         * Returns "" rather than null, so a blank value means no buyincoin was present, not a zero
         * amount.
         */
        public String getBuyincoin() {
            return buyincoin == null ? "" : buyincoin;
        }

        public ServiceUserListEntity setBuyincoin(String buyincoin) {
            this.buyincoin = buyincoin;
            return this;
        }

        public int getHand_num() {
            return hand_num;
        }

        public ServiceUserListEntity setHand_num(int hand_num) {
            this.hand_num = hand_num;
            return this;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public ServiceUserListEntity setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public ServiceUserListEntity setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getPokercoin() {
            return pokercoin == null ? "" : pokercoin;
        }

        public ServiceUserListEntity setPokercoin(String pokercoin) {
            this.pokercoin = pokercoin;
            return this;
        }

        /**
         * Follows the same null-to-"" rule as the other String getters. Parse the fee before
         * comparing, since string order differs from numeric order.
         */
        public String getService_fee() {
            return service_fee == null ? "" : service_fee;
        }

        public ServiceUserListEntity setService_fee(String service_fee) {
            this.service_fee = service_fee;
            return this;
        }

        /**
         * uid is a String here, so compare it with equals, not ==.
         */
        public String getUid() {
            return uid == null ? "" : uid;
        }

        public ServiceUserListEntity setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
