/*
 * Holds the insurance ranking for one game: game-level fields (pokername, pokerblind, pokerend,
 * pokerid and the totals) plus one InsuranceListEntity per player. Every String getter returns ""
 * for null. insurance_list is returned as stored and may be null when it was never set. Setters
 * return the bean for chaining.
 */
package com.zalvorio.vp.module.message.entity;

import java.util.List;

/**
 * 消息——战绩——买保险排行数据。
 */
public class PokerGroupInsuranceBean {

    private String pokerblind;
    private String pokername;
    private String pokerend;
    private String pokerid;
    /**
     * total_insurance and its _desc text are both Strings, so any sum or comparison needs the
     * caller to parse them first.
     */
    private String total_insurance;
    private String total_insurance_desc;
    /**
     * May be null. Check it before iterating, since the getter does not replace it with an empty
     * list.
     */
    private List<InsuranceListEntity> insurance_list;

    public String getPokerblind() {
        return pokerblind == null ? "" : pokerblind;
    }

    public PokerGroupInsuranceBean setPokerblind(String pokerblind) {
        this.pokerblind = pokerblind;
        return this;
    }

    public String getPokerend() {
        return pokerend == null ? "" : pokerend;
    }

    public PokerGroupInsuranceBean setPokerend(String pokerend) {
        this.pokerend = pokerend;
        return this;
    }

    public String getPokerid() {
        return pokerid == null ? "" : pokerid;
    }

    public PokerGroupInsuranceBean setPokerid(String pokerid) {
        this.pokerid = pokerid;
        return this;
    }

    public String getPokername() {
        return pokername == null ? "" : pokername;
    }

    public PokerGroupInsuranceBean setPokername(String pokername) {
        this.pokername = pokername;
        return this;
    }

    public String getTotal_insurance() {
        return total_insurance == null ? "" : total_insurance;
    }

    public PokerGroupInsuranceBean setTotal_insurance(String total_insurance) {
        this.total_insurance = total_insurance;
        return this;
    }

    public String getTotal_insurance_desc() {
        return total_insurance_desc == null ? "" : total_insurance_desc;
    }

    public PokerGroupInsuranceBean setTotal_insurance_desc(String total_insurance_desc) {
        this.total_insurance_desc = total_insurance_desc;
        return this;
    }

    public List<InsuranceListEntity> getInsurance_list() {
        return insurance_list;
    }

    public PokerGroupInsuranceBean setInsurance_list(List<InsuranceListEntity> insurance_list) {
        this.insurance_list = insurance_list;
        return this;
    }


    /**
     * One player's row: nickname, icon, uid, hand_num and insurance_fee. The ranking order is
     * whatever order the list holds, as nothing here sorts it.
     */
    public static class InsuranceListEntity {

        private String nickname;
        /**
         * An int, so a missing hand count reads as 0 rather than "".
         */
        private int hand_num;
        private String uid;
        private String icon;
        private String insurance_fee;

        public int getHand_num() {
            return hand_num;
        }

        public InsuranceListEntity setHand_num(int hand_num) {
            this.hand_num = hand_num;
            return this;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public InsuranceListEntity setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Returns the stored text or "". An empty string means the fee was null, not zero.
         */
        public String getInsurance_fee() {
            return insurance_fee == null ? "" : insurance_fee;
        }

        public InsuranceListEntity setInsurance_fee(String insurance_fee) {
            this.insurance_fee = insurance_fee;
            return this;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public InsuranceListEntity setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getUid() {
            return uid == null ? "" : uid;
        }

        public InsuranceListEntity setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
