/*
 * Extends BaseBean and fills its fields by hand from an org.json JSONObject in the init override.
 * One class serves many kinds of server records, because the keys it reads range from career
 * totals and rates to hand ids, blinds and card data. init copies each key it knows into a field
 * with opt* calls, so absent keys give defaults instead of errors. The rest of the class is
 * getters and setters, and some fields are never read by init and carry data only when a caller
 * sets them.
 */
package com.zalvorio.vp.module.career.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No annotations apply here, so field names and JSON keys are linked only by the assignments in
 * init, and several differ. For example, rin is filled from "r_ru" and poker_creat_time from
 * "pokerstart".
 */
public class DataBean extends BaseBean {

    /**
     * win, lose, record and hands are the text copies of "wintimes", "losetimes", "chips" and
     * "count". init also stores the same keys in wintimes, losetimes, chips and count, so each
     * value can be read through two getters.
     */
    private String win,  lose , record, game_nick_name, hands;
    private int totla_hands;
    private int play;
    private String bmax_win;
    private String hmax_win;
    private String collname;
    private String pokerid;
    private String pokerblind;
    private String handid;
    /**
     * ctime, time and poker_creat_time are boxed Longs. init stores optLong's 0 for a missing key,
     * so after init they are never null. On an instance where init has not run and no setter was
     * called, their getters return null.
     */
    private Long ctime;
    private String hand_id;
    private Long time;
    private String note;
     private int count;
    private String chips;
    private String r_win;
    private String icon;
    private int cid;
    private String big_blind;
    private String small_blind;


    private String previous_bet;
    private String follow_type;
    private String  fmark,chasing_player;
    /**
     * init reads no key for poker_name or curret_success_rate, so both stay null unless their
     * setters are called.
     */
    private String poker_name;
    //理论成功率
    private String theoretical_success_rate;
    //生涯成功率
    private String career_success_rate;
    //当前成功率
    private String curret_success_rate;
    /**
     * Filled from "u_times" with optInt, so 0 when the key is absent.
     */
    private int chasing_game_number;
    //入池率
    private String rin;

    /**
     * Returns the value init reads from "r_ru", not from a key named "rin".
     */
    public String getRin() {
        return rin;
    }

    public void setRin(String rin) {
        this.rin = rin;
    }

    /**
     * Reads rJin, which is declared further down. Java lets a method use a field declared after
     * it.
     */
    public String getrJin() {
        return rJin;
    }

    public void setrJin(String rJin) {
        this.rJin = rJin;
    }

    //翻牌率
    private String rfc;
    //进攻率
    private String rJin;
    //翻牌后加注率
    private String rCh;
    //继续加注率
    private String cb;
//总买入
private String totalbuyin;

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public String getrCh() {
        return rCh;
    }

    public void setrCh(String rCh) {
        this.rCh = rCh;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    /**
     * uid is read with optString, so after init it is "" rather than null when the key is missing.
     */
    public String getUid() {
        return uid;
    }

    public String getTotalbuyin() {
        return totalbuyin;
    }

    public void setTotalbuyin(String totalbuyin) {
        this.totalbuyin = totalbuyin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;


    /**
     * cardArray and card both come from the "card" key. If the value is a JSON array, cardArray
     * holds it and card holds the array's JSON text. If it is a plain string, card holds it and
     * cardArray is null, and when the key is absent card is "" and cardArray is null.
     */
    public JSONArray getCardArray() {
        return cardArray;
    }

    public void setCardArray(JSONArray cardArray) {
        this.cardArray = cardArray;
    }

    private JSONArray cardArray;
    /**
     * have_num and total_num are read with optInt, so each is 0 when its key is missing or not
     * numeric.
     */
    public int getHave_num() {
        return have_num;
    }

    public void setHave_num(int have_num) {
        this.have_num = have_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    private  int    have_num,total_num;
    private String card;

    public String getCollname() {
        return collname;
    }

    public void setCollname(String collname) {
        this.collname = collname;
    }

    public String getPokerid() {
        return pokerid;
    }

    public void setPokerid(String pokerid) {
        this.pokerid = pokerid;
    }

    public String getPokerblind() {
        return pokerblind;
    }

    public void setPokerblind(String pokerblind) {
        this.pokerblind = pokerblind;
    }

    public String getHandid() {
        return handid;
    }

    public void setHandid(String handid) {
        this.handid = handid;
    }

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getR_lose() {
        return r_lose;
    }

    public void setR_lose(String r_lose) {
        this.r_lose = r_lose;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getWintimes() {
        return wintimes;
    }

    public void setWintimes(int wintimes) {
        this.wintimes = wintimes;
    }

    public int getLosetimes() {
        return losetimes;
    }

    public void setLosetimes(int losetimes) {
        this.losetimes = losetimes;
    }

    private String r_lose;
    private int times,wintimes,losetimes;




    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getChips() {
        return chips;
    }

    public void setChips(String chips) {
        this.chips = chips;
    }

    public String getR_win() {
        return r_win;
    }

    public void setR_win(String r_win) {
        this.r_win = r_win;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getGame_nick_name() {
        return game_nick_name;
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

    public String getPrevious_bet() {
        return previous_bet;
    }

    public void setPrevious_bet(String previous_bet) {
        this.previous_bet = previous_bet;
    }

    public void setGame_nick_name(String game_nick_name) {
        this.game_nick_name = game_nick_name;
    }

    public String getHands() {
        return hands;
    }

    public void setHands(String hands) {
        this.hands = hands;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getLose() {
        return lose;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getTotla_hands() {
        return totla_hands;
    }

    public void setTotla_hands(int totla_hands) {
        this.totla_hands = totla_hands;
    }

    public String getBmax_win() {
        return bmax_win;
    }

    public void setBmax_win(String bmax_win) {
        this.bmax_win = bmax_win;
    }

    public String getHmax_win() {
        return hmax_win;
    }

    public void setHmax_win(String hmax_win) {
        this.hmax_win = hmax_win;
    }

    /**
     * Reads every field this class takes from JSON in one pass. The opt* calls do not throw, so a
     * missing or wrongly typed value gives "" for strings, 0 for numbers and null for the array
     * instead of failing. As a result, an absent value cannot be told apart from a real empty
     * string or zero.
     */
    @Override
    protected void init(JSONObject object) throws JSONException{
        play = object.optInt("play");
        totla_hands = object.optInt("totalhands");
        bmax_win = object.optString("bmaxwin");
        hmax_win = object.optString("hmaxwin");
        game_nick_name = object.optString("nickname");


        // hands and count both come from "count", one as text and one as an int. Whether the JSON
        // holds "12" or 12, hands becomes "12" and count becomes 12.
        hands = object.optString("count");
        win = object.optString("wintimes");
        lose = object.optString("losetimes");
        record = object.optString("chips");

        uid = object.optString("uid");
        // cid is an int read with optInt, while uid beside it is a string, so a numeric uid
        // arrives as its decimal text.
        cid = object.optInt("cid");
        icon = object.optString("icon");
        card = object.optString("card");
        count = object.optInt("count");

        chips = object.optString("chips");
        r_win = object.optString("r_win");
        // r_win and r_lose stay as the strings received. Nothing in this class computes them from
        // times, wintimes or losetimes.
        r_lose = object.optString("r_lose");

        times = object.optInt("times");
        wintimes = object.optInt("wintimes");
        losetimes = object.optInt("losetimes");

        hand_id =  object.optString("hand_id");

        time = object.optLong("time");
        big_blind =  object.optString("big_blind");
        // big_blind and small_blind are kept as strings, so any arithmetic on them needs parsing
        // by the caller.
        small_blind =  object.optString("small_blind");
        note =  object.optString("note");
        collname =  object.optString("collname");
        ctime =  object.optLong("ctime");
        handid =  object.optString("handid");

        pokerblind =  object.optString("pokerblind");
        have_num =  object.optInt("have_num");
        total_num =  object.optInt("total_num");
        pokerid =  object.optString("pokerid");
        cardArray = object.optJSONArray("card");
        rin = object.optString("r_ru");
        r_ruwin = object.optString("r_ruwin");
        rfc = object.optString("r_fc");
        rJin = object.optString("r_jin");
        rCh = object.optString("r_ch");
        cb = object.optString("cb");
        // totalbuyin is kept as text here, unlike the int field CareerUserTotal uses for the same
        // key.
        totalbuyin = object.optString("totalbuyin");
        flag = object.optInt("flag");
        have_num =  object.optInt("have_num");
        total_num =  object.optInt("total_num");
        // From here most keys land in fields with other names. "type" becomes follow_type, "name"
        // becomes chasing_player, "ratio" becomes theoretical_success_rate, "u_ratio" becomes
        // career_success_rate and "u_times" becomes chasing_game_number.
        previous_bet = object.optString("previous_bet");
        fmark =  object.optString("fmark");
        follow_type= object.optString("type");
        chasing_player = object.optString("name");
        theoretical_success_rate = object.optString("ratio");
        career_success_rate= object.optString("u_ratio");
        chasing_game_number = object.optInt("u_times");
        // Each key is read independently of the others, so the order of these assignments does not
        // change the result.
        poker_creat_time = object.optLong("pokerstart");
        game_type = object.optInt("game_type");

    }

    /**
     * init does not read in_rate, return_rate or the sng_ and mtt_ fields below. They hold
     * whatever their setters last stored, starting from null or 0.
     */
    public String getIn_rate() {
        return in_rate;
    }

    public void setIn_rate(String in_rate) {
        this.in_rate = in_rate;
    }

    private String in_rate;

    public String getReturn_rate() {
        return return_rate;
    }

    public void setReturn_rate(String return_rate) {
        this.return_rate = return_rate;
    }

    private String return_rate;
    private int sng_join_count;
    public int getSng_join_count() {
        return sng_join_count;
    }

    public void setSng_join_count(int sng_join_count) {
        this.sng_join_count = sng_join_count;
    }

    public String getSng_return_rate() {
        return sng_return_rate;
    }

    public void setSng_return_rate(String sng_return_rate) {
        this.sng_return_rate = sng_return_rate;
    }

    private String sng_return_rate;
    private int sng_money_count;
    private String sng_reward;
    private int sng_first_count, sng_second_count, sng_third_count;


    /**
     * Set by init from the "flag" key with optInt, so 0 when absent.
     */
    private int flag;
    public int getSng_money_count() {
        return sng_money_count;
    }

    public void setSng_money_count(int sng_money_count) {
        this.sng_money_count = sng_money_count;
    }

    public String getSng_reward() {
        return sng_reward;
    }

    public void setSng_reward(String sng_reward) {
        this.sng_reward = sng_reward;
    }

    public int getSng_first_count() {
        return sng_first_count;
    }

    public void setSng_first_count(int sng_first_count) {
        this.sng_first_count = sng_first_count;
    }

    public int getSng_second_count() {
        return sng_second_count;
    }

    public void setSng_second_count(int sng_second_count) {
        this.sng_second_count = sng_second_count;
    }

    public int getSng_third_count() {
        return sng_third_count;
    }

    public void setSng_third_count(int sng_third_count) {
        this.sng_third_count = sng_third_count;
    }

    private int mtt_join_count;
    private String mtt_return_rate;
    private int mtt_money_count;
    private String mtt_reward;
    private int mtt_first_count, mtt_second_count, mtt_third_count;

    public int getMtt_join_count() {
        return mtt_join_count;
    }

    public void setMtt_join_count(int mtt_join_count) {
        this.mtt_join_count = mtt_join_count;
    }

    public String getMtt_return_rate() {
        return mtt_return_rate;
    }

    public void setMtt_return_rate(String mtt_return_rate) {
        this.mtt_return_rate = mtt_return_rate;
    }

    public int getMtt_money_count() {
        return mtt_money_count;
    }

    public void setMtt_money_count(int mtt_money_count) {
        this.mtt_money_count = mtt_money_count;
    }

    public String getMtt_reward() {
        return mtt_reward;
    }

    public void setMtt_reward(String mtt_reward) {
        this.mtt_reward = mtt_reward;
    }

    public int getMtt_first_count() {
        return mtt_first_count;
    }

    public void setMtt_first_count(int mtt_first_count) {
        this.mtt_first_count = mtt_first_count;
    }

    public int getMtt_second_count() {
        return mtt_second_count;
    }

    public void setMtt_second_count(int mtt_second_count) {
        this.mtt_second_count = mtt_second_count;
    }

    public int getMtt_third_count() {
        return mtt_third_count;
    }

    public void setMtt_third_count(int mtt_third_count) {
        this.mtt_third_count = mtt_third_count;
    }

    /**
     * Returns "" after init when the "r_ruwin" key is missing, and null before init runs.
     */
    public String getR_ruwin() {
        return r_ruwin;
    }

    public void setR_ruwin(String r_ruwin) {
        this.r_ruwin = r_ruwin;
    }

    private String r_ruwin;


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public String getFmark() {
        return fmark;
    }

    public void setFmark(String fmark) {
        this.fmark = fmark;
    }

    public String getChasing_player() {
        return chasing_player;
    }

    public void setChasing_player(String chasing_player) {
        this.chasing_player = chasing_player;
    }

    public String getTheoretical_success_rate() {
        return theoretical_success_rate;
    }

    public void setTheoretical_success_rate(String theoretical_success_rate) {
        this.theoretical_success_rate = theoretical_success_rate;
    }

    public String getCareer_success_rate() {
        return career_success_rate;
    }

    public void setCareer_success_rate(String career_success_rate) {
        this.career_success_rate = career_success_rate;
    }

    public String getCurret_success_rate() {
        return curret_success_rate;
    }

    public void setCurret_success_rate(String curret_success_rate) {
        this.curret_success_rate = curret_success_rate;
    }

    public int getChasing_game_number() {
        return chasing_game_number;
    }

    public void setChasing_game_number(int chasing_game_number) {
        this.chasing_game_number = chasing_game_number;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    /**
     * init does not read hand_name or total_win_lose. They change only through their setters.
     */
    public String getHand_name() {
        return hand_name;
    }

    public void setHand_name(String hand_name) {
        this.hand_name = hand_name;
    }

    public String getPoker_name() {
        return poker_name;
    }

    public void setPoker_name(String poker_name) {
        this.poker_name = poker_name;
    }

    /**
     * Holds the "pokerstart" value, which is 0 rather than null after init when that key is
     * absent.
     */
    public Long getPoker_creat_time() {
        return poker_creat_time;
    }

    public void setPoker_creat_time(Long poker_creat_time) {
        this.poker_creat_time = poker_creat_time;
    }

    private String hand_name;
    private Long poker_creat_time;
    private int total_win_lose;

    public int getTotal_win_lose() {
        return total_win_lose;
    }

    public void setTotal_win_lose(int total_win_lose) {
        this.total_win_lose = total_win_lose;
    }

    /**
     * Filled from "game_type" by optInt, so 0 when the key is missing.
     */
    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    private int game_type;
}
