/*
 * Describes one game table or tournament listing: blinds, fees, seat and player counts, creator
 * details, timing, ticket, prize ranks, and the desk and user status codes. It can be filled in
 * two ways: the init override reads a JSONObject key by key with org.json, and the @SerializedName
 * annotations let Gson map the same renamed keys. init also builds the nested TicketBean from the
 * ticket object and a GameReward list from the reward array. The other methods are plain
 * accessors, and two of them return this for chaining.
 */
package com.zalvorio.vp.module.play.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.module.mine.entity.TicketBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The int constants name status codes that the app compares against, and none of them is read
 * inside this class.
 */
public class GameBean extends BaseBean {

    /**
     * The DESK_ codes run from 0 to 7 in order with no gaps.
     */
    public final static int DESK_READY = 0;       //桌子准备
    public final static int DESK_PAESE = 1;       //桌子暂停
    public final static int DESK_ENROLL = 2;      //桌子报名中
    public final static int DESK_PLAYING = 3;       //比赛开始中
    public final static int DESK_DELAYED = 4;     //延时匹配
    public final static int DESK_FINAL = 5;    //finalTable 进行中
    public final static int DESK_FINISHED = 6;    //桌子完结
    public final static int DESK_SYNC_DEALING = 7;//同步发牌

    /**
     * The USER_ codes run from 0 to 3, and -1 is set apart below zero for the eliminated case.
     */
    public final static int USER_NO = 0;       //未操作
    public final static int USER_AUDIT = 1;       //用户报名审核中
    public final static int USER_ENLIST = 2;      //用户已报名
    public final static int USER_PARTAK = 3;       //用户参与
    public final static int USER_ELIMINATE = -1;       //用户已淘汰


    /**
     * These codes step by ten from 10 to 50, except APPLY_ING, which is 5.
     */
    public final static int APPLY_ALREADY = 40;   //报名已截止
    public final static int APPLY_ING = 5;        //可报名

    public final static int READY_ING = 10;       //开赛倒计时
    public final static int PAUSE = 20;           // 暂停
    public final static int PLAYING = 30;         //比赛中

    public final static int AUDITING = 50;        //报名审核中

    /**
     * Gson fills this from event_id, and init reads the same key, so both paths agree.
     */
    @SerializedName("event_id")
    private int eventId;                    //用于event_uuid拼接 详情地址

    /**
     * Kept as the text the server sends, and nothing here parses it into a time.
     */
    @SerializedName("client_mtt_time")
    private String clientMttTime;           //锦标赛开始时间


    private int create_type;    //发牌规则 0=多表竞赛 1=蟹式
    private int type;                     //游戏模式  扩创赛还是普通赛
    private String id;                    //桌子id
    private String name;                 //发起人姓名
    /**
     * Blind amounts are held as strings exactly as received, so comparing or adding them needs
     * parsing first.
     */
    private String small_blind;       //基础盲注
    private String big_blind;         //大盲注或最小加注
    /**
     * entered_number and players_num are separate fields read from separate keys, and nothing here
     * keeps them equal.
     */
    private int entered_number;           //当前总报名人数 玩家数量
    private int is_ready;           //是否准备
    private String master_uid;            //创立人id
    private String master_icon;            //创立人头像
    private String master_gender;            //创立人性别
    private String master_username;            //创立人用户名
    /**
     * The timing fields mix types: remain_time is a string, while last_time and begin_time are
     * ints.
     */
    private int last_time;                //比赛持续时长
    private String remain_time;           //报名剩余时间        目前用这个
    private int begin_time;               //开始时间            目前用这个    也是距离开始多久
    private String invite_code;           //邀请码
    private int players_num;         //报名总人数
    private int game_started;         //比赛是否已开始
    /**
     * For renamed fields, the annotation key and the key init reads are the same, e.g.
     * is_authorized for lock_status, so either parsing path fills the same field.
     */
    @SerializedName("is_authorized")
    private int lock_status;           //桌子是否锁定   0门未锁死   1锁死
    @SerializedName("game_status")
    private int play_status;           //报名状态
    private String previous_bet;     //前注
    private int seat_limit;           //座椅数
    @SerializedName("scoreboard")
    private int original_coin;        //进模赠送筹码数
    @SerializedName("raiseblind_time")
    private int risk_time;           //加盲时间
    private int is_official;          //是否是认证桌
    /**
     * Only init builds this, from the nested ticket object, so it stays null on a fresh bean when
     * the payload has no ticket.
     */
    private TicketBean ticketBean;      //入场券
    @SerializedName("need_enrollment")
    private int sng_authority;       //是否需要报名
    @SerializedName("user_status")
    private int user_status;             //用户报名桌子的状态
    /**
     * Raw desk code read from the desk_status key, and the DESK_ constants above cover 0 to 7.
     */
    private int desk_status;
    /**
     * Stored as the raw int, and the values listed beside it are not checked here.
     */
    private int key_type;          //0 公开 1 密码桌 2 好友房间
    private int ostat;                //是否需要审核
    @SerializedName("discussion_id")
    private int discuss_uid;       //讨论组id
    private int group_uid;             //群组id
    @SerializedName("enter_fee")
    private String apply_cost;         //报名费
    @SerializedName("service_fee")
    private String service_cost;       //服务费
    /**
     * The two average rates are set only through Gson or their setters, because init does not read
     * them.
     */
    @SerializedName("average_ruchi_rate")
    private String averageRcRate;//ruchi平均值
    @SerializedName("average_jijin_rate")
    private String averageJjRate;//jijin平均值
    private int game_type;          //0奥马哈桌子   1德州扑克桌子
    /**
     * Held as a long and read with optLong, so values above Integer.MAX_VALUE are kept intact.
     */
    @SerializedName("current_time")
    private long currentTime;      //服务器当前时间
    @SerializedName("delay_enroll_remain_time")
    private int delayRemainTime;    //延迟报名剩余时间
    @SerializedName("list_icon")
    private String banner;          //牌局banner图
    private int must_spend_amount;  //最小带入筹码
    @SerializedName("total_event_fee")
    private String totalEventFee;   //门票
    private String margin;
    private String event_uuid;      //锦标赛uuid
    /**
     * init does not read playing_num, so only Gson or setPlaying_num sets it.
     */
    private int playing_num;     //正在参赛人数
    /**
     * Prize list by rank, which init always replaces with a new list.
     */
    private ArrayList<GameReward> reward;

    @SerializedName("event_name")
    private String desk_name;             //桌子标题

    /**
     * Every value is read with an opt* call, which returns a default (0 for optInt, 0L for
     * optLong) instead of throwing when a key is missing or cannot be read as that type, so a
     * partial payload still yields a bean. Because init assigns fields directly, values set
     * earlier by Gson or by setters are overwritten with what this JSON holds.
     */
    @Override
    protected void init(JSONObject object) throws JSONException {
        type = object.optInt("type");
        // id stays a string while eventId is an int, and each comes straight from its own key.
        id = object.optString("id");
        name = object.optString("name");
        small_blind = object.optString("small_blind");
        big_blind = object.optString("big_blind");
        master_uid = object.optString("master_uid");
        master_icon = object.optString("master_icon");
        master_gender = object.optString("master_gender");
        master_username = object.optString("master_username");
        desk_name = object.optString("event_name");
        last_time = object.optInt("last_time");
        remain_time = object.optString("remain_time");
        begin_time = object.optInt("begin_time");
        invite_code=object.optString("invite_code");
        players_num=object.optInt("players_num");
        must_spend_amount=object.optInt("must_spend_amount");
        game_started=object.optInt("game_started");
        seat_limit=object.optInt("seat_limit");
        // lock_status and play_status come from is_authorized and game_status, not from keys named
        // after the fields.
        lock_status=object.optInt("is_authorized");
        play_status = object.optInt("game_status");
        previous_bet = object.optString("previous_bet");
        key_type=object.optInt("key_type");
        entered_number=object.optInt("entered_number");
        game_type=object.optInt("game_type");
        // The key read here is group_id, while Gson would look for group_uid, because that field
        // carries no annotation.
        group_uid=object.optInt("group_id");
        discuss_uid=object.optInt("discussion_id");
        apply_cost=object.optString("enter_fee");
        service_cost=object.optString("service_fee");
        sng_authority=object.optInt("need_enrollment");
        // The scoreboard key lands in original_coin and raiseblind_time lands in risk_time,
        // matching the @SerializedName keys on those fields.
        original_coin=object.optInt("scoreboard");
        risk_time=object.optInt("raiseblind_time");
        is_official=object.optInt("is_official");
        ostat=object.optInt("ostat");
        create_type=object.optInt("create_type");
        delayRemainTime=object.optInt("delay_enroll_remain_time");
        currentTime=object.optLong("current_time");
        begin_time=object.optInt("begin_time");
        is_ready=object.optInt("is_ready");
        eventId=object.optInt("event_id");
        // Fee, margin and uuid values stay strings exactly as sent.
        clientMttTime=object.optString("client_mtt_time");
        totalEventFee=object.optString("total_event_fee");
        margin=object.optString("margin");
        event_uuid=object.optString("event_uuid");
        // The ticket object is optional, and when it is absent ticketBean keeps its earlier value,
        // which is null on a new bean. Inside it the keys read are id, num, type and name.
        JSONObject object1 = object.optJSONObject("ticket");
        if (object1 != null) {
            ticketBean = new TicketBean();
            ticketBean.setTicket_id(object1.optInt("id"));
            ticketBean.setTicket_num(object1.optInt("num"));
            ticketBean.setTicket_type(object1.optInt("type"));
            ticketBean.setTicket_name(object1.optString("name"));
        }

        JSONArray array = object.optJSONArray("reward");
        // The new list is made before the array is checked, so getReward never returns null after
        // init, and a missing or empty reward array leaves the list empty.
        this.reward = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // Each element gives one GameReward with reward and rank as strings, e.g.
                // {"rank":"1","reward":"500"} becomes rank "1" and reward "500".
                JSONObject object2 = array.optJSONObject(i);
                GameReward gameReward = new GameReward();
                gameReward.setReward(object2.optString("reward"));
                gameReward.setRank(object2.optString("rank"));
                reward.add(gameReward);
            }
        }

        // Each of these keys is read on its own, so reading them last changes nothing.
        desk_status=object.optInt("desk_status");
        user_status=object.optInt("user_status");
        banner=object.optString("list_icon");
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

    public String getPrevious_bet() {
        return previous_bet;
    }

    public void setPrevious_bet(String previous_bet) {
        this.previous_bet = previous_bet;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaster_uid() {
        return master_uid;
    }

    public void setMaster_uid(String master_uid) {
        this.master_uid = master_uid;
    }

    public String getMaster_icon() {
        return master_icon;
    }

    public void setMaster_icon(String master_icon) {
        this.master_icon = master_icon;
    }

    public String getMaster_gender() {
        return master_gender;
    }

    public void setMaster_gender(String master_gender) {
        this.master_gender = master_gender;
    }

    public String getMaster_username() {
        return master_username;
    }

    public void setMaster_username(String master_username) {
        this.master_username = master_username;
    }

    public String getDesk_name() {
        return desk_name;
    }

    public void setDesk_name(String desk_name) {
        this.desk_name = desk_name;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public String getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public int getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getPlayers_num() {
        return players_num;
    }

    public int getDelayRemainTime() {
        return delayRemainTime;
    }

    public void setDelayRemainTime(int delayRemainTime) {
        this.delayRemainTime = delayRemainTime;
    }

    public void setPlayers_num(int players_num) {
        this.players_num = players_num;
    }

    public int getMust_spend_amount() {
        return must_spend_amount;
    }

    public void setMust_spend_amount(int must_spend_amount) {
        this.must_spend_amount = must_spend_amount;
    }

    /**
     * Returns the raw game_started int, not a boolean, so callers compare the number themselves.
     */
    public int isGame_started() {
        return game_started;
    }

    public void setGame_started(int game_started) {
        this.game_started = game_started;
    }

    public int getSeat_limit() {
        return seat_limit;
    }

    public void setSeat_limit(int seat_limit) {
        this.seat_limit = seat_limit;
    }

    /**
     * The value comes from the is_authorized key in both parsing paths.
     */
    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public int getPlay_status() {
        return play_status;
    }

    public void setPlay_status(int play_status) {
        this.play_status = play_status;
    }

    public int getKey_type() {
        return key_type;
    }

    public void setKey_type(int key_type) {
        this.key_type = key_type;
    }

    public int getDiscuss_uid() {
        return discuss_uid;
    }

    public void setDiscuss_uid(int discuss_uid) {
        this.discuss_uid = discuss_uid;
    }

    public int getGroup_uid() {
        return group_uid;
    }

    public void setGroup_uid(int group_uid) {
        this.group_uid = group_uid;
    }

    public String getApply_cost() {
        return apply_cost;
    }

    public void setApply_cost(String apply_cost) {
        this.apply_cost = apply_cost;
    }

    public String getService_cost() {
        return service_cost;
    }

    public void setService_cost(String service_cost) {
        this.service_cost = service_cost;
    }

    public int getSng_authority() {
        return sng_authority;
    }

    public void setSng_authority(int sng_authority) {
        this.sng_authority = sng_authority;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getOriginal_coin() {
        return original_coin;
    }

    public void setOriginal_coin(int original_coin) {
        this.original_coin = original_coin;
    }

    public int getRisk_time() {
        return risk_time;
    }

    public void setRisk_time(int risk_time) {
        this.risk_time = risk_time;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public TicketBean getTicketBean() {
        return ticketBean;
    }

    public void setTicketBean(TicketBean ticketBean) {
        this.ticketBean = ticketBean;
    }

    public int getOstat() {
        return ostat;
    }

    public void setOstat(int ostat) {
        this.ostat = ostat;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public int getDesk_status() {
        return desk_status;
    }

    public void setDesk_status(int desk_status) {
        this.desk_status = desk_status;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getAverageRcRate() {
        return averageRcRate;
    }

    public void setAverageRcRate(String averageRcRate) {
        this.averageRcRate = averageRcRate;
    }

    public String getAverageJjRate() {
        return averageJjRate;
    }

    public void setAverageJjRate(String averageJjRate) {
        this.averageJjRate = averageJjRate;
    }

    /**
     * Server time as sent in current_time, and this class does no arithmetic with it.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getClientMttTime() {
        return clientMttTime;
    }

    public void setClientMttTime(String clientMttTime) {
        this.clientMttTime = clientMttTime;
    }

    /**
     * Returns the live list, so changes made to it change this bean.
     */
    public ArrayList<GameReward> getReward() {
        return reward;
    }

    public void setReward(ArrayList<GameReward> reward) {
        this.reward = reward;
    }

    public String getTotalEventFee() {
        return totalEventFee;
    }

    public void setTotalEventFee(String totalEventFee) {
        this.totalEventFee = totalEventFee;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getEvent_uuid() {
        return event_uuid;
    }

    public void setEvent_uuid(String event_uuid) {
        this.event_uuid = event_uuid;
    }

    public int getPlaying_num() {
        return playing_num;
    }

    public void setPlaying_num(int playing_num) {
        this.playing_num = playing_num;
    }

    public int getEntered_number() {
        return entered_number;
    }

    /**
     * Returns this so that calls can be chained, e.g. bean.setEntered_number(3).setIs_ready(1),
     * while the other setters return void.
     */
    public GameBean setEntered_number(int entered_number) {
        this.entered_number = entered_number;
        return this;
    }

    public int getIs_ready() {
        return is_ready;
    }

    public GameBean setIs_ready(int is_ready) {
        this.is_ready = is_ready;
        return this;
    }

}
