/*
 * Holds one wallet entry parsed from server JSON for the cashier module. Personal wallet figures,
 * group wallet rewards, withdrawals, coins and diamonds all share this one flat type, so any
 * single response fills only some fields and leaves the rest null or 0. Gson reads each field from
 * its @SerializedName key where one is given and from the field name otherwise. getWalletInfo in
 * WalletApi then writes total_money, isDeposit, isWithdraw and withdraw_status from top-level keys
 * that sit beside the wallet object. Amounts and times stay as strings, so nothing here parses
 * them as numbers or dates.
 */
package com.zalvorio.vp.module.cashier.entity;

import com.google.gson.annotations.SerializedName;

public class CashierBean {
    // 个人钱包
    private String bank_type; // 银行卡类型
    private String bank_card_number; // 账号
    private String deposit_time; // 入账时间
    private String deposit_moneys; // 入账金额
    private String payType;  //支付方式
    /**
     * The JSON key gold fills buyMoney. Renaming the field leaves parsing unchanged, but changing
     * the annotation does not.
     */
    @SerializedName("gold")
    private String buyMoney;  //购买金币金额
    /**
     * This is read as an int from item_id. buyDiamond in WalletApi sends an id under the same key
     * as a string parameter.
     */
    @SerializedName("item_id")
    private int goodsId;  //购买钻石id
    private String account; // 充值户口号
    /**
     * This is not taken from the wallet object itself: getWalletInfo copies the top-level
     * is_deposit value here, and it stays 0 when that key is absent.
     */
    private int isDeposit; // 是否可以展示入账操作的icon
    /**
     * getWalletInfo copies this from the top-level is_withdraw key; without that key it stays 0.
     */
    private int isWithdraw; // 是否可以展示转账操作的icon
    /**
     * getWalletInfo overwrites this after parsing, using the top-level total_desc string of the
     * reply.
     */
    private String total_money; // 个人钱包 的货币总额

    /**
     * getWalletInfo stores the top-level can_enter value here when it is present. This is a
     * separate field from withdrawStatus below, which that method never writes.
     */
    private int withdraw_status;

    // 群钱包

    @SerializedName("gid")
    private int group_id;

    @SerializedName("gname")
    private String group_name; // 群名

    @SerializedName("match_name")
    private String match_name; // 比赛名称

    @SerializedName("game_type")
    private String game_type; // 游戏类型

    /**
     * The JSON key money fills reward_money; it does not fill deposit_moneys or withdraw_money.
     */
    @SerializedName("money")
    private String reward_money; // 奖金

    @SerializedName("dtime")
    private String reward_time; // 奖励时间

    private String month_tag; // 月份标签


    // 提现
    private String withdraw_money; // 提现金额
    private String withdraw_time; // 提现时间

    private int withdrawStatus; // 提现状态


    /**
     * The group icon value arrives under the key gicon.
     */
    @SerializedName("gicon")
    private String club_head;

    @SerializedName("coins")
    private String coins;
    @SerializedName("coins_desc")
    private String coinsDesc;

    @SerializedName("diamond")
    private String diamond;

    public String getCoinsDesc() {
        return coinsDesc;
    }

    public void setCoinsDesc(String coinsDesc) {
        this.coinsDesc = coinsDesc;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBuyMoney() {
        return buyMoney;
    }

    public void setBuyMoney(String buyMoney) {
        this.buyMoney = buyMoney;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getBank_card_number() {
        return bank_card_number;
    }

    public void setBank_card_number(String bank_card_number) {
        this.bank_card_number = bank_card_number;
    }

    public String getDeposit_time() {
        return deposit_time;
    }

    public void setDeposit_time(String deposit_time) {
        this.deposit_time = deposit_time;
    }


    public String getDeposit_moneys() {
        return deposit_moneys;
    }

    public void setDeposit_moneys(String deposit_moneys) {
        this.deposit_moneys = deposit_moneys;
    }


    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }


    public String getMonth_tag() {
        return month_tag;
    }

    public void setMonth_tag(String month_tag) {
        this.month_tag = month_tag;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }


    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }


    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public int getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(int withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getWithdraw_time() {
        return withdraw_time;
    }

    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }


    public String getWithdraw_money() {
        return withdraw_money;
    }

    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getClub_head() {
        return club_head;
    }

    public void setClub_head(String club_head) {
        this.club_head = club_head;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }


    @Override
    public String toString() {
        // Only the deposit and group reward fields are printed. The deposit_month slot is always
        // an empty string, and month_tag appears under the label reward_month.
        return "CashierBean{" +
                "bank_type='" + bank_type + '\'' +
                ", bank_card_number='" + bank_card_number + '\'' +
                ", deposit_month='" + "" + '\'' +
                ", deposit_time='" + deposit_time + '\'' +
                ", deposit_moneys=" + deposit_moneys +
                ", match_name='" + match_name + '\'' +
                ", game_type='" + game_type + '\'' +
                ", reward_money='" + reward_money + '\'' +
                ", reward_time='" + reward_time + '\'' +
                ", reward_month='" +month_tag + '\'' +
                '}';
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }

    public int getIsWithdraw() {
        return isWithdraw;
    }

    public void setIsWithdraw(int isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    /**
     * Gson binds by field and not by accessor, so the getkyc_state/setkyc_state names do not
     * affect reading a kyc_state key. The field stays 0 when that key is missing.
     */
    private int kyc_state;

    public int getkyc_state() {
        return kyc_state;
    }

    public void setkyc_state(int kyc_state) {
        this.kyc_state = kyc_state;
    }
}
