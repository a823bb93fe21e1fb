/*
 * Holds one career record as a flat set of mostly string fields, each with a plain getter and
 * setter. Only nine fields are filled from JSON, by init(JSONObject), which reads every key with
 * the opt methods so that a missing key gives an empty string or zero instead of an exception.
 * Every other field is set by the caller through setters or the four-argument constructor. Two
 * beans are equal when their nicknames match, yet they sort by chip count in ascending order, so
 * equality and ordering look at different fields. reduce derives a new bean whose chips are the
 * difference between two beans' chips.
 */
package com.zalvorio.vp.module.career.entity;

import android.text.TextUtils;

import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.module.mine.entity.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:生涯
 */
public class RecordBean extends BaseBean implements Comparable<RecordBean> {
    /**
     * Optional user object; apart from its getter and setter nothing here reads it, and it plays
     * no part in equals or compareTo.
     */
    private UserBean userBean;
    private int type;
    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The only field equals looks at, so changing it through setNickName changes which beans count
     * as equal.
     */
    private String nickName;
    private String pokerid;                     //房间号
    private String coin;                        //开始时带入筹码
    private String buyincoin;                   // 状元最大买入筹码
    private String totalbuyin;                  //总买入
    /**
     * Integer placement kept apart from the string rank field further down; init(JSONObject) fills
     * neither one.
     */
    private int iRank;                          //名次
    /**
     * Nested records of the same type; the getter and setter pass the list reference through as
     * is, so the bean and its caller share one list.
     */
    private ArrayList<RecordBean> mineList;
    /**
     * Primitive chip count that drives both compareTo and reduce; it stays 0 when the bean is
     * built with the no-argument constructor.
     */
    private int chips;
    private String uid;
    private String icon;                        // 头像
    private int gender;                         // 性别
    private String pokertimes;                  // 局数
    private String pokercoin;                   // 返点
    private int play_num;                       //玩家人数
    private String total;                       // 获得筹码
    private String career_total;                // 个人筹码
    private int game_type;                       // 游戏类型
    private String desc;
    private String rank;                         // 排名
    private int reward;                          //请求打赏的数量
    private int reward_num;                       //之前已打赏数量
    /**
     * Boxed Long, so it stays null until setcTime is called; unboxing it into a long before that
     * throws NullPointerException.
     */
    private Long cTime;
    private int cid;                            // 房号
    private List<Integer> oneCardsList;
    private List<Integer> twoCardsList;
    private List<Integer> threeCardsList;
    private int game_create_type;                  // 游戏创建类型
    private String detail;
    private  List<String> gridList;
    private String sRwards;
    private String fmark;
    private String pokername;
    private String hand_id;
    private String pokerblind;                  //筹码/大盲
    private String totalhands;                  //总手数
    private String bigbase;                     //大盲底注
    private String usersig;
    private String level;
    private String time;
    private String coins;
    private int is_play;                        //判断该房间是否还在进行中 1进行
    private List<Integer> cardsList;
    private List<String> gamePlayerList;
    private List<String> settlementList;
    private int creat_type;                         //是否官方创建   1为官方创建  0为玩家创建
    private List<String> openThreeList;
    private List<String> openFourList;
    private List<String> openFiveList;
    private String play;
    private String chip;
    private String cards;
    private String small_blind;
    private String big_blind;
    private String previous_bet;                    //之前下注
    private String win_chips;                       //获胜筹码
    /**
     * Five strings declared in one statement; each has its own getter and setter below, and none
     * is filled from JSON here.
     */
    private String action,startTime,rCh, cb,endTime;
    private List<String> beforOpenList; //之前牌

    public int getiRank() {
        return iRank;
    }

    public void setiRank(int iRank) {
        this.iRank = iRank;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean.
     */
    public ArrayList<RecordBean> getMineList() {
        return mineList;
    }

    public void setMineList(ArrayList<RecordBean> mineList) {
        this.mineList = mineList;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getReward() {
        return reward;
    }

    public int getCreat_type() {
        return creat_type;
    }

    public void setCreat_type(int creat_type) {
        this.creat_type = creat_type;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /**
     * May return null, because the field is a boxed Long that nothing here fills.
     */
    public Long getcTime() {
        return cTime;
    }

    public void setcTime(Long cTime) {
        this.cTime = cTime;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public List<Integer> getOneCardsList() {
        return oneCardsList;
    }

    public void setOneCardsList(List<Integer> oneCardsList) {
        this.oneCardsList = oneCardsList;
    }

    public List<Integer> getTwoCardsList() {
        return twoCardsList;
    }

    public void setTwoCardsList(List<Integer> twoCardsList) {
        this.twoCardsList = twoCardsList;
    }

    public List<Integer> getThreeCardsList() {
        return threeCardsList;
    }

    public void setThreeCardsList(List<Integer> threeCardsList) {
        this.threeCardsList = threeCardsList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWin_chips() {
        return win_chips;
    }

    public void setWin_chips(String win_chips) {
        this.win_chips = win_chips;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getAction() {
        return action;
    }

    public List<String> getOpenThreeList() {
        return openThreeList;
    }

    public void setOpenThreeList(List<String> openThreeList) {
        this.openThreeList = openThreeList;
    }

    public List<String> getOpenFourList() {
        return openFourList;
    }

    public void setOpenFourList(List<String> openFourList) {
        this.openFourList = openFourList;
    }

    public List<String> getOpenFiveList() {
        return openFiveList;
    }

    public void setOpenFiveList(List<String> openFiveList) {
        this.openFiveList = openFiveList;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<String> getBeforOpenList() {
        return beforOpenList;
    }

    public void setBeforOpenList(List<String> beforOpenList) {
        this.beforOpenList = beforOpenList;
    }

    /**
     * Boxed like cTime, so getGameTime returns null until a value is set.
     */
    private Long gameTime;

    public Long getGameTime() {
        return gameTime;
    }

    public void setGameTime(Long gameTime) {
        this.gameTime = gameTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getrCh() {
        return rCh;
    }

    public void setrCh(String rCh) {
        this.rCh = rCh;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }
    private String r100hands;           // 房间打满100手牌
    private String mvpNickName;         // 房间最大赢家名字
    private String masterId;
    private String mvpUid;              //最大赢家 个人Uid
    private String mvpIcon;             //最大赢家 头像
    private String tuHaopUid;           //土豪 个人Uid
    private String tuHaoNickName;       //土豪 昵称
    private String tuHaoIcon;           //土豪 头像
    /**
     * Eight strings in one declaration; every one has a getter and setter here, and
     * init(JSONObject) reads none of them.
     */
    private String rWin,rin,rsd,rsf,rJin,rfc,win_total,lose_total;
    private String game_player_postion;
    private String game_player_name;
    private String game_from_type;     //游戏来源
    private int rcards; //是否第一次玩

    private String mtt_jackpot;//mtt奖池

    public String getMtt_jackpot() {
        return mtt_jackpot;
    }

    public void setMtt_jackpot(String mtt_jackpot) {
        this.mtt_jackpot = mtt_jackpot;
    }


    /**
     * Fills only nickname, chips, icon and uid; every other field keeps its Java default of null
     * or 0. reduce builds its result through this form.
     */
    public RecordBean(String nickName, int chips, String icon, String uid) {
        this.nickName = nickName;
        this.chips = chips;
        this.icon = icon;
        this.uid = uid;
    }
    /**
     * Leaves every field at its Java default, so only what init(JSONObject) or the setters later
     * store will be non-null.
     */
    public RecordBean() {
    }


    /**
     * Hands the raw string unchanged to the BaseBean version and adds no step of its own before or
     * after that call.
     */
    public void init(String paramString) {
        super.init(paramString);

    }

    public List<String> getSettlementList() {
        return settlementList;
    }

    public void setSettlementList(List<String> settlementList) {
        this.settlementList = settlementList;
    }

    public List<Integer> getCardsList() {
        return cardsList;
    }

    public void setCardsList(List<Integer> cardsList) {
        this.cardsList = cardsList;
    }

    public List<String> getGamePlayerList() {
        return gamePlayerList;
    }

    public void setGamePlayerList(List<String> gamePlayerList) {
        this.gamePlayerList = gamePlayerList;
    }

    public String getGame_player_postion() {
        return game_player_postion;
    }

    public void setGame_player_postion(String game_player_postion) {
        this.game_player_postion = game_player_postion;
    }

    public String getGame_player_name() {
        return game_player_name;
    }

    public void setGame_player_name(String game_player_name) {
        this.game_player_name = game_player_name;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public String getSmall_blind() {
        return small_blind;
    }

    public void setSmall_blind(String small_blind) {
        this.small_blind = small_blind;
    }

    public String getBig_blind() {
        return big_blind;
    }

    public void setBig_blind(String big_blind) {
        this.big_blind = big_blind;
    }

    /**
     * Filled by init(JSONObject) through optString, so after parsing a missing previous_bet key
     * reads as an empty string rather than null.
     */
    public String getPrevious_bet() {
        return previous_bet;
    }

    public void setPrevious_bet(String previous_bet) {
        this.previous_bet = previous_bet;
    }

    public String getWin_total() {
        return win_total;
    }

    public void setWin_total(String win_total) {
        this.win_total = win_total;
    }

    public String getLose_total() {
        return lose_total;
    }

    public void setLose_total(String lose_total) {
        this.lose_total = lose_total;
    }

    public List<String> getGridList() {
        return gridList;
    }

    public void setGridList(List<String> gridList) {
        this.gridList = gridList;
    }

    public int getChips() {
        return chips;
    }

    /**
     * Changing chips moves the bean in any ordering built on compareTo, so a list already sorted
     * must be sorted again after this call.
     */
    public void setChips(int chips) {
        this.chips = chips;
    }

    public String getRsf() {
        return rsf;
    }

    public void setRsf(String rsf) {
        this.rsf = rsf;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getRin() {
        return rin;
    }

    public void setRin(String rin) {
        this.rin = rin;
    }

    public String getrWin() {
        return rWin;
    }

    public void setrWin(String rWin) {
        this.rWin = rWin;
    }

    public String getRsd() {
        return rsd;
    }

    public void setRsd(String rsd) {
        this.rsd = rsd;
    }

    public String getrJin() {
        return rJin;
    }

    public void setrJin(String rJin) {
        this.rJin = rJin;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getR100hands() {
        return r100hands;
    }

    public void setR100hands(String r100hands) {
        this.r100hands = r100hands;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    /**
     * Filled by init(JSONObject) from the pokercreator key; it is null before parsing and an empty
     * string after parsing if the key was absent.
     */
    public String getPokercreator() {
        return pokercreator;
    }

    public void setPokercreator(String pokercreator) {
        this.pokercreator = pokercreator;
    }

    public String getMvpIcon() {
        return mvpIcon;
    }

    public void setMvpIcon(String mvpIcon) {
        this.mvpIcon = mvpIcon;
    }

    public String getMvpNickName() {
        return mvpNickName;
    }

    public void setMvpNickName(String mvpNickName) {
        this.mvpNickName = mvpNickName;
    }

    public String getMvpUid() {
        return mvpUid;
    }

    public void setMvpUid(String mvpUid) {
        this.mvpUid = mvpUid;
    }

    public String getTuHaopUid() {
        return tuHaopUid;
    }

    public void setTuHaopUid(String tuHaopUid) {
        this.tuHaopUid = tuHaopUid;
    }

    public String getTuHaoIcon() {
        return tuHaoIcon;
    }

    public void setTuHaoIcon(String tuHaoIcon) {
        this.tuHaoIcon = tuHaoIcon;
    }

    public String getTuHaoNickName() {
        return tuHaoNickName;
    }

    public void setTuHaoNickName(String tuHaoNickName) {
        this.tuHaoNickName = tuHaoNickName;
    }

    public String getFmark() {
        return fmark;
    }

    public void setFmark(String fmark) {
        this.fmark = fmark;
    }

    /**
     * Set by init(JSONObject) with optString, so a parsed bean never returns null here.
     */
    public String getPokername() {
        return pokername;
    }

    public void setPokername(String pokername) {
        this.pokername = pokername;
    }

    /**
     * Parsed by init(JSONObject) like pokername; an absent pokerblind key leaves an empty string.
     */
    public String getPokerblind() {
        return pokerblind;
    }

    public void setPokerblind(String pokerblind) {
        this.pokerblind = pokerblind;
    }

    /**
     * Kept as text even though it holds a count; callers that need a number must parse it and
     * handle the empty string left by a missing key.
     */
    public String getTotalhands() {
        return totalhands;
    }

    public void setTotalhands(String totalhands) {
        this.totalhands = totalhands;
    }

    /**
     * Filled from the bigbase key by init(JSONObject); an absent key gives an empty string, not
     * null.
     */
    public String getBigbase() {
        return bigbase;
    }

    public void setBigbase(String bigbase) {
        this.bigbase = bigbase;
    }

    /**
     * Read by init(JSONObject) from totalbuyin, so the setter and parsing both write this same
     * field and the later call wins.
     */
    public String getTotalbuyin() {
        return totalbuyin;
    }

    public void setTotalbuyin(String totalbuyin) {
        this.totalbuyin = totalbuyin;
    }

    public String getBuyincoin() {
        return buyincoin;
    }

    public void setBuyincoin(String buyincoin) {
        this.buyincoin = buyincoin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Two beans with the same nickname compare equal through equals, whatever their uid or chips.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * init(JSONObject) does not read this field, even though RecordDetailsInfo maps a pokerid key;
     * here it is only set through setPokerid.
     */
    public String getPokerid() {
        return pokerid;
    }

    public void setPokerid(String pokerid) {
        this.pokerid = pokerid;
    }

    /**
     * Copied into the result of reduce; equals ignores it, so two beans with different uids but
     * equal nicknames still count as equal.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Copied unchanged into the bean that reduce returns.
     */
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

    public String getPokertimes() {
        return pokertimes;
    }

    public void setPokertimes(String pokertimes) {
        this.pokertimes = pokertimes;
    }

    public String getPokercoin() {
        return pokercoin;
    }

    public void setPokercoin(String pokercoin) {
        this.pokercoin = pokercoin;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Filled by init(JSONObject); a missing career_total key leaves an empty string.
     */
    public String getCareer_total() {
        return career_total;
    }

    public void setCareer_total(String career_total) {
        this.career_total = career_total;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }



    public String getsRwards() {
        return sRwards;
    }

    public void setsRwards(String sRwards) {
        this.sRwards = sRwards;
    }

    /**
     * Casts and compares nicknames with TextUtils.equals, which treats two nulls as equal, so two
     * beans built with the no-argument constructor are equal. Every other field is ignored: beans
     * named "A" with uids 1 and 2 are equal, and a non-RecordBean or null argument fails the
     * instanceof test and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordBean)) {
            return false;
        }
        RecordBean recordBean = (RecordBean) o;
        if (TextUtils.equals(this.nickName, recordBean.nickName)) {
            return true;
        }
        return false;
    }

    //解析JSON字段
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        // Reads each key with optString, which gives an empty string when the key is absent, so
        // these fields are never null once this runs. Fields not listed here, such as pokerid or
        // nickName, keep whatever they held before. None of the opt calls throws, so no
        // JSONException comes from this body.
        career_total = jsonObject.optString("career_total");
        pokername = jsonObject.optString("pokername");
        pokerblind = jsonObject.optString("pokerblind");
        // optLong returns 0 when the key is missing or cannot be read as a number, so a zero start
        // value marks input with no usable number.
        pokerstart = jsonObject.optLong("pokerstart");
        totalhands = jsonObject.optString("totalhands");
        bigbase = jsonObject.optString("bigbase");
        totalbuyin = jsonObject.optString("totalbuyin");
        pokercreator = jsonObject.optString("pokercreator");
        previous_bet = jsonObject.optString("previous_bet");
    }

    /**
     * Primitive, unlike cTime and gameTime, so it reads 0 rather than null when unset.
     */
    public long getPokerstart() {
        return pokerstart;
    }

    public void setPokerstart(long pokerstart) {
        this.pokerstart = pokerstart;
    }

    /**
     * Declared after its getter and setter; it is the only long that init(JSONObject) fills.
     */
    private long pokerstart;                    //开始时间 时间戳
    private String pokercreator;                //房主id

    /**
     * Orders by chips in ascending order through int subtraction. For chips 500 against 200 the
     * result is 300, which is positive, so the 500-chip bean sorts after the 200-chip one. Equal
     * chips give 0 even when the nicknames differ, which does not match equals.
     */
    @Override
    public int compareTo(RecordBean recordBean) {
        return getChips() - recordBean.getChips();
    }

    public String getMaster_head() {
        return master_head;
    }

    public void setMaster_head(String master_head) {
        this.master_head = master_head;
    }

    public String getGame_from_type() {
        return game_from_type;
    }

    public void setGame_from_type(String game_from_type) {
        this.game_from_type = game_from_type;
    }

    public int getGame_create_type() {
        return game_create_type;
    }

    public void setGame_create_type(int game_create_type) {
        this.game_create_type = game_create_type;
    }

    public int getRcards() {
        return rcards;
    }

    public void setRcards(int rcards) {
        this.rcards = rcards;
    }
    /**
     * Declared below its getter and setter; init(JSONObject) does not read it.
     */
    private String master_head;

    /**
     * Builds a fresh bean through the four-argument constructor, keeping this bean's nickname,
     * icon and uid and taking only chips from b. For 1200 chips here and 800 in b the result holds
     * 400; 300 less 800 gives -500. Neither input is changed, and every other field of the result
     * is left at its default.
     */
    public  RecordBean reduce(RecordBean b) {
        RecordBean result = new RecordBean(getNickName(),getChips()-b.getChips(),getIcon(),getUid());
        return result;
    }

    public int getIs_play() {
        return is_play;
    }

    public void setIs_play(int is_play) {
        this.is_play = is_play;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }
}
