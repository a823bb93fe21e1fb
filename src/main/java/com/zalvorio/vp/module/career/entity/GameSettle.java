/*
 * Holds one game's settlement result as Gson reads it from JSON: @SerializedName maps the server's
 * snake_case keys onto fields, while fields without it are matched by their own names. The outer
 * object bundles per-player chip lists, totals kept as strings, the player's rate figures in
 * SettleInfo, and notable hands in two parallel shapes, HandInfo and the beans inside
 * HandListBean. Nothing here computes or validates; each accessor reads or replaces one field, and
 * keys missing from the JSON leave objects and strings null and ints 0. Because the class is
 * Serializable, Java serialization of it needs every nested value reached through its fields to be
 * serializable as well.
 */
package com.zalvorio.vp.module.career.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameSettle implements Serializable {

    /**
     * Keyed user_ratio even though the type is SettleInfo; the inner keys such as r_in and r_sf
     * are mapped inside SettleInfo itself.
     */
    @SerializedName("user_ratio")
    private SettleInfo settleInfo;

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show up in this
     * object; it is null when win_list was absent.
     */
    public List<Profit> getWinList() {
        return winList;
    }

    public void setWinList(List<Profit> winList) {
        this.winList = winList;
    }

    public List<Profit> getLoseList() {
        return loseList;
    }

    public void setLoseList(List<Profit> loseList) {
        this.loseList = loseList;
    }

    public String getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(String totalWin) {
        this.totalWin = totalWin;
    }

    /**
     * Win and lose lists share the Profit element type, so every entry carries one player's
     * nickname, chips and percent whichever side it sits on.
     */
    @SerializedName("win_list")
    private List<Profit> winList;
    @SerializedName("lose_list")
    private List<Profit> loseList;
    /**
     * Totals stay strings exactly as received, so callers must parse them before comparing or
     * summing.
     */
    @SerializedName("win_total")
    private String totalWin;
    @SerializedName("lose_total")
    private String totalLose;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * A primitive int, so a missing game_type key reads as 0 and cannot be told apart from a real
     * 0.
     */
    @SerializedName("game_type")
    private int gameType;

    @SerializedName("key_type")
    private int key_type;

    @SerializedName("result_total")
    private String resultTotal;

    public String getResultTotal() {
        return resultTotal;
    }

    public void setResultTotal(String resultTotal) {
        this.resultTotal = resultTotal;
    }

    public String getTotalLose() {
        return totalLose;
    }

    public void setTotalLose(String totalLose) {
        this.totalLose = totalLose;
    }

    public HandInfo getMostLose() {
        return mostLose;
    }

    public void setMostLose(HandInfo mostLose) {
        this.mostLose = mostLose;
    }

    public SettleInfo getSettleInfo() {
        return settleInfo;
    }

    public void setSettleInfo(SettleInfo settleInfo) {
        this.settleInfo = settleInfo;
    }

    private HandInfo mostLose;

    public HandInfo getMostWin() {
        return mostWin;
    }

    public void setMostWin(HandInfo mostWin) {
        this.mostWin = mostWin;
    }

    private HandInfo mostWin;

    public HandInfo getMaxFold() {
        return maxFold;
    }

    public void setMaxFold(HandInfo maxFold) {
        this.maxFold = maxFold;
    }

    public HandInfo getMaxLose() {
        return maxLose;
    }

    public void setMaxLose(HandInfo maxLose) {
        this.maxLose = maxLose;
    }

    /**
     * Both hold HandInfo, whose previousBet is a String and time a long, unlike the int fields in
     * HandListBean's beans.
     */
    private HandInfo maxFold;
    private HandInfo maxLose;

    public List<Profit> getWinAndLoseList() {
        return winAndLoseList;
    }

    public void setWinAndLoseList(List<Profit> winAndLoseList) {
        this.winAndLoseList = winAndLoseList;
    }

    /**
     * result_list fills a third Profit list next to win_list and lose_list; nothing here derives
     * it from the other two, it comes straight from the JSON.
     */
    @SerializedName("result_list")
    private List<Profit> winAndLoseList;

    public List<ZhuipaiListBean> getZhuipai_list() {
        return zhuipai_list;
    }

    public void setZhuipai_list(List<ZhuipaiListBean> zhuipai_list) {
        this.zhuipai_list = zhuipai_list;
    }

    /**
     * zhuipai_list and user_info have no annotation, so their JSON keys are the field names
     * themselves, and the accessors keep the underscored spelling.
     */
    private List<ZhuipaiListBean> zhuipai_list;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    private UserInfoBean user_info;

    /**
     * The accessor names differ from the field: getHand_listX and setHand_listX read and write
     * handList, which is keyed hand_list.
     */
    public HandListBean getHand_listX() {
        return handList;
    }

    public void setHand_listX(HandListBean handList) {
        this.handList = handList;
    }

    @SerializedName("hand_list")
    private HandListBean handList;

    /**
     * Identity fields for a user, all strings including gender and uid, whereas Profit stores
     * gender and uid as ints.
     */
    public static class UserInfoBean implements Serializable {

        private String gender;
        private String nickname;
        private String uid;
        private String icon;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Entry type for zhuipai_list; ratio and u_ratio are strings and u_times an int, filled by
     * field name since none is annotated.
     */
    public static class ZhuipaiListBean implements Serializable {

        private String ratio;
        private String type;
        private String name;

        private String u_ratio;
        private int u_times;

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getU_ratio() {
            return u_ratio;
        }

        public void setU_ratio(String u_ratio) {
            this.u_ratio = u_ratio;
        }

        public int getU_times() {
            return u_times;
        }

        public void setU_times(int u_times) {
            this.u_times = u_times;
        }
    }

    /**
     * Groups four hand records: only most_lose uses MostLoseBean, while most_win, max_cards_fold
     * and max_cards_lose all use MostWinBean; the two classes have the same fields but are
     * separate types, so one cannot be assigned to the other.
     */
    public static class HandListBean implements Serializable {

        private MostLoseBean most_lose;

        public MostLoseBean getMost_lose() {
            return most_lose;
        }

        public void setMost_lose(MostLoseBean most_lose) {
            this.most_lose = most_lose;
        }

        public MostWinBean getMost_win() {
            return most_win;
        }

        public void setMost_win(MostWinBean most_win) {
            this.most_win = most_win;
        }


        public MostWinBean getMax_cards_fold() {
            return max_cards_fold;
        }

        public void setMax_cards_fold(MostWinBean max_cards_fold) {
            this.max_cards_fold = max_cards_fold;
        }

        public MostWinBean getMax_cards_lose() {
            return max_cards_lose;
        }

        public void setMax_cards_lose(MostWinBean max_cards_lose) {
            this.max_cards_lose = max_cards_lose;
        }

        private MostWinBean most_win;
        private MostWinBean max_cards_fold;
        private MostWinBean max_cards_lose;

        public static class MaxCardsFoldBean {

        }

        public static class MaxCardsLoseBean {

        }

        /**
         * Field names match the JSON keys directly; previous_bet and time are ints, so a value
         * Gson cannot read as an int makes parsing throw rather than being stored.
         */
        public static class MostLoseBean implements Serializable {

            private String desc;
            private String hand_id;
            private int previous_bet;
            private String big_blind;
            private String small_blind;
            private int time;
            private String win_chips;
            private int cid;
            /**
             * Cards are kept as the raw integers from the JSON, and getHand_cards hands back this
             * same list.
             */
            private List<Integer> hand_cards;


            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getHand_id() {
                return hand_id;
            }

            public void setHand_id(String hand_id) {
                this.hand_id = hand_id;
            }

            public int getPrevious_bet() {
                return previous_bet;
            }

            public void setPrevious_bet(int previous_bet) {
                this.previous_bet = previous_bet;
            }

            public String getBig_blind() {
                return big_blind;
            }

            public void setBig_blind(String big_blind) {
                this.big_blind = big_blind;
            }

            public String getSmall_blind() {
                return small_blind;
            }

            public void setSmall_blind(String small_blind) {
                this.small_blind = small_blind;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getWin_chips() {
                return win_chips;
            }

            public void setWin_chips(String win_chips) {
                this.win_chips = win_chips;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public List<Integer> getHand_cards() {
                return hand_cards;
            }

            public void setHand_cards(List<Integer> hand_cards) {
                this.hand_cards = hand_cards;
            }
        }

        /**
         * Same fields and types as MostLoseBean; a change to one shape of hand record has to be
         * made in both to keep them parsing alike.
         */
        public static class MostWinBean implements Serializable {

            private String desc;
            private String hand_id;
            private int previous_bet;
            private String big_blind;
            private String small_blind;
            private int time;
            private String win_chips;
            private int cid;
            private List<Integer> hand_cards;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getHand_id() {
                return hand_id;
            }

            public void setHand_id(String hand_id) {
                this.hand_id = hand_id;
            }

            public int getPrevious_bet() {
                return previous_bet;
            }

            public void setPrevious_bet(int previous_bet) {
                this.previous_bet = previous_bet;
            }


            public String getBig_blind() {
                return big_blind;
            }

            public void setBig_blind(String big_blind) {
                this.big_blind = big_blind;
            }

            public String getSmall_blind() {
                return small_blind;
            }

            public void setSmall_blind(String small_blind) {
                this.small_blind = small_blind;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getWin_chips() {
                return win_chips;
            }

            public void setWin_chips(String win_chips) {
                this.win_chips = win_chips;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public List<Integer> getHand_cards() {
                return hand_cards;
            }

            public void setHand_cards(List<Integer> hand_cards) {
                this.hand_cards = hand_cards;
            }
        }
    }

    /**
     * Carries the same r_* keys as SettleInfo but with no annotations and no Serializable; r_jin
     * is an int here while SettleInfo keeps it as the string excitedRate, so the two classes
     * accept different JSON for that key.
     */
    public static class UserRatioBean {

        private String r_in;
        private int r_jin;
        private String r_sd;
        private String r_sf;
        private String r_win;
        private int totalhands;

        public int getR_jin() {
            return r_jin;
        }

        public void setR_jin(int r_jin) {
            this.r_jin = r_jin;
        }

        public int getTotalhands() {
            return totalhands;
        }

        public void setTotalhands(int totalhands) {
            this.totalhands = totalhands;
        }

        public String getR_sd() {
            return r_sd;
        }

        public void setR_sd(String r_sd) {
            this.r_sd = r_sd;
        }

        public String getR_in() {
            return r_in;
        }

        public void setR_in(String r_in) {
            this.r_in = r_in;
        }

        public String getR_sf() {
            return r_sf;
        }

        public void setR_sf(String r_sf) {
            this.r_sf = r_sf;
        }

        public String getR_win() {
            return r_win;
        }

        public void setR_win(String r_win) {
            this.r_win = r_win;
        }
    }

    public static class Profit implements Serializable {

        @SerializedName(value = "nickname")
        private String nickName;
        @SerializedName(value = "chips")
        private String chip;

        @SerializedName(value = "fmark")
        private String fmark;
        /**
         * uid and gender are ints here, so a missing key reads as 0.
         */
        @SerializedName(value = "uid")
        private int uid;
        @SerializedName(value = "gender")
        private int gender;
        @SerializedName(value = "icon")
        private String icon;
        @SerializedName(value = "isfriend")
        private int isfriend;

        public String getChips_desc() {
            return chips_desc;
        }

        public void setChips_desc(String chips_desc) {
            this.chips_desc = chips_desc;
        }

        /**
         * chips_desc keeps its JSON spelling in its accessor names, unlike nickName and chip.
         */
        @SerializedName(value = "chips_desc")
        private String chips_desc;

        public String getChip() {
            return chip;
        }

        public void setChip(String chip) {
            this.chip = chip;
        }

        /**
         * percent is read into pieData as a float, so 0.25 in the JSON becomes 0.25f; a missing
         * key leaves 0.0f.
         */
        @SerializedName(value = "percent")
        private float pieData;


        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public float getPieData() {
            return pieData;
        }

        public void setPieData(float pieData) {
            this.pieData = pieData;
        }
    }

    public static class HandInfo implements Serializable {
        /**
         * The JSON key desc lands in the field dese, which is exposed as getDese and setDese.
         */
        @SerializedName(value = "desc")
        private String dese;
        @SerializedName(value = "hand_cards")
        private ArrayList<Integer> handCard;
        @SerializedName(value = "hand_id")
        private String handId;
        /**
         * win_chips goes to chip as a String, so signed or decimal amounts pass through exactly as
         * written.
         */
        @SerializedName(value = "win_chips")
        private String chip;
        @SerializedName(value = "previous_bet")
        private String previousBet;
        @SerializedName(value = "big_blind")
        private String blindBig;
        @SerializedName(value = "small_blind")
        private String blindSmall;
        @SerializedName(value = "cid")
        private int cid;
        /**
         * As a long, time holds values beyond the int range that the int time fields in
         * HandListBean's beans would reject.
         */
        @SerializedName(value = "time")
        private long time;

        public String getDese() {
            return dese;
        }

        public void setDese(String dese) {
            this.dese = dese;
        }

        public ArrayList<Integer> getHandCard() {
            return handCard;
        }

        public void setHandCard(ArrayList<Integer> handCard) {
            this.handCard = handCard;
        }

        public String getHandId() {
            return handId;
        }

        public void setHandId(String handId) {
            this.handId = handId;
        }

        public String getChip() {
            return chip;
        }

        public void setChip(String chip) {
            this.chip = chip;
        }

        public String getPreviousBet() {
            return previousBet;
        }

        public void setPreviousBet(String previousBet) {
            this.previousBet = previousBet;
        }

        public String getBlindBig() {
            return blindBig;
        }

        public void setBlindBig(String blindBig) {
            this.blindBig = blindBig;
        }

        public String getBlindSmall() {
            return blindSmall;
        }

        public void setBlindSmall(String blindSmall) {
            this.blindSmall = blindSmall;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }


    /**
     * Rate figures read from the user_ratio object; the rates stay strings and only totalHands is
     * numeric.
     */
    public static class SettleInfo implements Serializable {

        @SerializedName(value = "r_in")
        private String inboundRate;//入池率
        /**
         * Gson builds this class through its implicit no-arg constructor, so the "0%" initializers
         * here and on winRate stay when r_sf or r_win is missing, while an explicit JSON null
         * still overwrites them with null.
         */
        @SerializedName(value = "r_sf")
        private String turnOverRate = "0%";//翻牌率
        @SerializedName(value = "r_win")
        private String winRate = "0%";//胜率
        /**
         * showdownRate and inboundRate have no initializer, so they are null whenever their keys
         * are missing.
         */
        @SerializedName(value = "r_sd")
        private String showdownRate;//摊牌率
        /**
         * A missing totalhands reads as 0.
         */
        @SerializedName(value = "totalhands")
        private int totalHands;//总手数
        @SerializedName(value = "r_jin")
        private String excitedRate;//激进度

        public String getInboundRate() {
            return inboundRate;
        }

        public void setInboundRate(String inboundRate) {
            this.inboundRate = inboundRate;
        }

        public String getTurnOverRate() {
            return turnOverRate;
        }

        public void setTurnOverRate(String turnOverRate) {
            this.turnOverRate = turnOverRate;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public String getShowdownRate() {
            return showdownRate;
        }

        public void setShowdownRate(String showdownRate) {
            this.showdownRate = showdownRate;
        }

        public int getTotalHands() {
            return totalHands;
        }

        public void setTotalHands(int totalHands) {
            this.totalHands = totalHands;
        }

        public String getExcitedRate() {
            return excitedRate;
        }

        public void setExcitedRate(String excitedRate) {
            this.excitedRate = excitedRate;
        }


    }

}
