/*
 * Holds the state of one MTT event as read from a server JSON object. The overridden init copies
 * keys into flat fields, often under different names, and builds nested beans for the manager
 * list, ticket, reward rows, owning club and master user. Most reads use the opt methods of
 * org.json, so an absent key gives an empty string or 0, and an absent nested object leaves its
 * fields as they were. is_start is the one value computed rather than copied. Getters and setters
 * then expose the fields; one group of string getters turns null into an empty string, and their
 * setters return this so calls can be chained.
 */
package com.zalvorio.vp.module.play.entity;

import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.base.bean.BaseClubInfo;
import com.zalvorio.vp.base.bean.BaseUserInfo;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.module.mine.entity.TicketBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MTT状态数据
 */
public class MttCpInfoBean extends BaseBean {

    /**
     * 未报名
     */
    public static final int NOTREGISTERED = 0;
    /**
     * 未开赛
     */
    public static final int SIGNUP = 5;
    /**
     * 延迟报名
     */
    public static final int DELAYEDREGISTRATION = 6;
    /**
     * 取消报名
     */
    public static final int CANCELENROLLMENT = 7;
    /**
     * 取消报名并删除桌
     */
    public static final int CANCELENROLLMENT_TABLE = 8;
    /**
     * 进行中
     */
    public static final int UNDERWAY = 30;
    /**
     * 进桌
     */
    public static final int ENTERTHETABLE = 31;
    /**
     * 正式报名
     */
    public static final int REGISTERED = 40;
    /**
     * 待审核
     */
    public static final int TOBEAUDITED = 50;

    private int blind_table_index;          //   游戏局数
    private int blind_level;                //   当前盲注等级级
    private int next_blind_level;           //   下一盲注等级
    /**
     * Filled from the key remain_raiseblind_time, not from a key of its own name; the value is
     * kept in whatever unit the server sends.
     */
    private int remain_risk_blind;          //   距离涨盲注级剩余时间
    private int game_type;                  //  赛事类型
    private int game_status;                //   赛事状态
    /**
     * Never read from JSON: init sets it to 1 only when current_time is strictly later than
     * event_begin_time, and to 0 otherwise.
     */
    private int is_start;                   //  是否开赛 0:未开赛  1:正赛
    private int is_halftime;                // 是否半场
    private int scoreboard;
    /**
     * Filled from the key gps_ip.
     */
    private int is_gps_ip;

    private int player_min;                 //赛事最少开赛人数
    private String margin;                   //提前时间
    private String event_desc;           //赛事说明
    /**
     * Created together with the object. init only appends to it and never clears it, so rows from
     * an earlier init call on the same instance stay in front of the new ones.
     */
    private List<GameReward> rewardList = new ArrayList<>();
    private String service_fee;            //服务费
    private BaseClubInfo clubInfo;       //圈子信息
    private BaseUserInfo masterInfo;        //MTT赛事管理信息

    /**
     * The top-level total_event_fee key; the key of the same name inside the reward object goes to
     * award_total instead.
     */
    private String total_event_fee;                     //奖池
    private int on_rest;                    //  是否休息 0：否 1：是
    private int desk_num;                   //  桌数
    private long entry_begin_interval;      //  多久后开始报名
    private long current_time;              // 服务器当前时间
    /**
     * Filled from the key playing_num.
     */
    private int remain_player;              // 剩余玩家
    /**
     * Integer reading of the key average_chips. The same key is also kept as text in
     * average_chips, so this field holds only what optInt can convert, and 0 when it cannot.
     */
    private int avg_chip;                   // 平均筹码
    private int create_type;
    /**
     * The champion fields are assigned only when a champion object is present. champion_rank is
     * never assigned by init and stays at its default unless its setter is called.
     */
    private int champion_uid;               // 冠军uid
    private String champion_nickname;       // 冠军昵称
    private int champion_rank;              // 冠军排名
    private int champion_chips;             // 冠军筹码
    private int champion_desk_id;           // 冠军桌号
    private String event_name;                //赛事名称
    private String event_uuid;                //赛事uuid
    private int invite_code;                  //邀请码
    private int room_id;                      //房间ID
    private int key_type;                     //键型
    private int group_id;                     //圈子ID
    private int discussion_id;
    /**
     * Filled from all_player_num; the server's players_num key goes to playersNum instead.
     */
    private int players_num;                    //赛事参与人数
    private int seat_limit;                     //  桌的最大容量
    /**
     * Holds the begin_time key as raw text, while event_begin_time holds the same key read as a
     * long.
     */
    private String begin_time;                   // 开赛时间戳
    private String enter_fee;                    //报名费
    /**
     * Filled by optLong from begin_time, so it is 0 when the key is missing or cannot be
     * converted.
     */
    private long event_begin_time;             //开赛时间戳
    private int stop_enroll_level;             //停止重购前买入到达的级别,盲注等级
    private int rebuy_times;                   //重购买入次数
    /**
     * Filled from the key ctotalnum.
     */
    private int rebuy_cur_times;
    private int is_addon_buy;                 //是否增购买入
    /**
     * Filled from the key ztotalnum.
     */
    private int addon_cur_buy;
    /**
     * Filled from the key need_enrollment.
     */
    private int is_authority;                  //是否需要管理员审核
    /**
     * Filled from the key room_name, while event_name holds the event_name key.
     */
    private String match_name;                  //赛事名称
    /**
     * Stays null, or keeps an earlier value, unless the ticket object is present and has at least
     * one key.
     */
    private TicketBean ticketBean;              //奖券信息
    /**
     * Replaced by a new list on every init call; the list is empty when the manager array is
     * absent.
     */
    private ArrayList<FriendBean> manager_list;   //该赛事管理员列表 manager
    private String eventDese;                //赛事奖励描述 reward_desc
    /**
     * Filled from players_num, which is separate from players_num the field.
     */
    private int playersNum;                  //赛事参与人数 players_num
    private String banner;                 //赛事海报 list_icon
    private int event_id;                   //赛事ID
    private int raiseblind_time;                //盲注升级时间
    private int award_num;                          //奖励数
    private String award_total;                     //总奖励金额
    private String blind_info;                      //盲注结构
    private String previous_bet;                    //前注
    private String next_blind_info;                 //下一级盲注信息
    private String next_previous_bet;               //下一级前注
    private String average_chips;                   //平均筹码
    private String max_chips;                       //最高筹码
    private String min_chips;                       //最低筹码
    private String begin_time_str;

    private String client_mtt_time;

    /**
     * This getter and the other string getters up to getNext_previous_bet return an empty string
     * in place of null, so callers need no null check. Their setters return this, so several can
     * be chained in one expression.
     */
    public String getBegin_time() {
        return begin_time == null ? "" : begin_time;
    }

    /**
     * Stores null as given; only the getter maps null to an empty string.
     */
    public MttCpInfoBean setBegin_time(String begin_time) {
        this.begin_time = begin_time;
        return this;
    }

    public String getMax_chips() {
        return max_chips == null ? "" : max_chips;
    }

    public MttCpInfoBean setMax_chips(String max_chips) {
        this.max_chips = max_chips;
        return this;
    }

    public String getMin_chips() {
        return min_chips == null ? "" : min_chips;
    }

    public MttCpInfoBean setMin_chips(String min_chips) {
        this.min_chips = min_chips;
        return this;
    }

    public String getAverage_chips() {
        return average_chips == null ? "" : average_chips;
    }

    public MttCpInfoBean setAverage_chips(String average_chips) {
        this.average_chips = average_chips;
        return this;
    }

    public String getBlind_info() {
        return blind_info == null ? "" : blind_info;
    }

    public MttCpInfoBean setBlind_info(String blind_info) {
        this.blind_info = blind_info;
        return this;
    }

    public String getPrevious_bet() {
        return previous_bet == null ? "" : previous_bet;
    }

    public MttCpInfoBean setPrevious_bet(String previous_bet) {
        this.previous_bet = previous_bet;
        return this;
    }

    /**
     * Plain int getter; its setter still returns this, so it can be chained with the string
     * setters around it.
     */
    public int getNext_blind_level() {
        return next_blind_level;
    }

    public MttCpInfoBean setNext_blind_level(int next_blind_level) {
        this.next_blind_level = next_blind_level;
        return this;
    }

    public String getNext_blind_info() {
        return next_blind_info == null ? "" : next_blind_info;
    }

    public MttCpInfoBean setNext_blind_info(String next_blind_info) {
        this.next_blind_info = next_blind_info;
        return this;
    }

    public String getNext_previous_bet() {
        return next_previous_bet == null ? "" : next_previous_bet;
    }

    public MttCpInfoBean setNext_previous_bet(String next_previous_bet) {
        this.next_previous_bet = next_previous_bet;
        return this;
    }

    /**
     * Fills the fields from one event object. The flat keys are read first and cannot throw. After
     * them, is_start is derived, and then the champion, manager, ticket, reward, master_group and
     * master_user objects are parsed in that order. A JSONException from getJSONObject or getInt
     * leaves every field assigned before it in place and skips the rest.
     */
    @Override
    protected void init(JSONObject data) throws JSONException {
        // optString and optInt return an empty string or 0 for a missing key, so a sparse object
        // yields default values rather than an error.
        event_uuid = data.optString("event_uuid");
        invite_code = data.optInt("invite_code");
        room_id = data.optInt("room_id");
        key_type = data.optInt("key_type");
        seat_limit = data.optInt("seat_limit");
        group_id = data.optInt("group_id");
        discussion_id = data.optInt("discussion_id");
        players_num = data.optInt("all_player_num");
        remain_player = data.optInt("playing_num");//剩余人数
        game_type = data.optInt("game_type");
        event_name = data.optString("event_name");
        enter_fee = data.optString("enter_fee");
        service_fee = data.optString("service_fee");
        scoreboard = data.optInt("scoreboard");
        avg_chip = data.optInt("average_chips");
        raiseblind_time = data.optInt("raiseblind_time");
        // A missing begin_time gives 0 here, so any positive current_time later marks the event as
        // started.
        event_begin_time = data.optLong("begin_time");
        begin_time_str = data.optString("begin_time_str");

        client_mtt_time = data.optString("client_mtt_time");

        stop_enroll_level = data.optInt("stop_enroll_level");
        rebuy_times = data.optInt("rebuy_times");
        rebuy_cur_times = data.optInt("ctotalnum");
        is_addon_buy = data.optInt("is_addon_buy");
        addon_cur_buy = data.optInt("ztotalnum");
        is_authority = data.optInt("need_enrollment");
        is_halftime = data.optInt("is_halftime");
        match_name = data.optString("room_name");
        game_status = data.optInt("game_status");
        blind_table_index = data.optInt("blind_table_index");
        entry_begin_interval = data.optLong("entry_begin_interval");
        current_time = data.optLong("current_time");
        blind_level = data.optInt("blind_level");
        remain_risk_blind = data.optInt("remain_raiseblind_time");
        desk_num = data.optInt("desk_num");
        is_gps_ip = data.optInt("gps_ip");
        event_id = data.optInt("event_id");
        on_rest = data.optInt("on_rest");
        create_type = data.optInt("create_type");

        // Top-level pool value, read independently of the reward object below.
        total_event_fee = data.optString("total_event_fee");


        player_min = data.optInt("player_min");
        margin = data.optString("margin");
        event_desc = data.optString("event_desc");


        blind_info = data.optString("blind_info");
        previous_bet = data.optString("previous_bet");
        next_blind_level = data.optInt("next_blind_level");
        next_blind_info = data.optString("next_blind_info");
        next_previous_bet = data.optString("next_previous_bet");
        average_chips = data.optString("average_chips");
        max_chips = data.optString("max_chips");
        min_chips = data.optString("min_chips");
        // Same key as event_begin_time above, kept as text for the string getter.
        begin_time = data.optString("begin_time");

        // Compares two times that both come from the server, so the device clock plays no part.
        // For example, current_time 1700 with event_begin_time 1600 gives 1. Equal values give 0,
        // so the exact begin instant still counts as not started.
        if (current_time > event_begin_time) {
            is_start = 1;
        } else {
            is_start = 0;
        }

        // Only nickname, chips, uid and desk_id are read. When the object is absent, these fields
        // keep whatever values they held before.
        JSONObject champion = data.optJSONObject("champion");
        if (champion != null) {
            champion_nickname = champion.optString("nickname");
            champion_chips = champion.optInt("chips");
            champion_uid = champion.optInt("uid");
            champion_desk_id = champion.optInt("desk_id");
        }


        JSONArray jsonArray = data.optJSONArray("manager");
        // The list is created before the null check, so manager_list is never null after init gets
        // past this point.
        manager_list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                FriendBean bean = new FriendBean();
                // getJSONObject throws JSONException if an element is not an object, and init then
                // ends with only the managers before that element added.
                JSONObject object = jsonArray.getJSONObject(i);
                bean.setUid(object.optString("uid"));
                bean.setNickname(object.optString("nickname"));
                // The manager's icon key is stored as the bean's header, and gender is stored
                // through setSex.
                bean.setHeader(object.optString("icon"));
                bean.setSex(object.optInt("gender"));
                manager_list.add(bean);
            }
        }


        JSONObject jsonTicket = data.optJSONObject("ticket");
        // An empty ticket object is treated like a missing one, so ticketBean is replaced only
        // when the object carries at least one key.
        if (jsonTicket != null && jsonTicket.length() > 0) {
            TicketBean ticketBean = new TicketBean();
            ticketBean.setTicket_id(jsonTicket.optInt("id"));
            ticketBean.setTicket_name(jsonTicket.optString("name"));
            ticketBean.setTicket_type(jsonTicket.optInt("type"));
            ticketBean.setTicket_num(jsonTicket.optInt("num"));
            this.ticketBean = ticketBean;
        }

        playersNum = data.optInt("players_num");
        banner = data.optString("list_icon");
        eventDese = data.optString("reward_desc");

        // award_total comes from this object's own total_event_fee, not from the top-level field
        // of the same name.
        JSONObject jasonRewardObj = data.optJSONObject("reward");
        if (jasonRewardObj != null) {
            award_total = jasonRewardObj.optString("total_event_fee");
            // Unlike the opt reads, getInt throws JSONException when reward_num is missing or not
            // a number. init then stops after award_total is set and before the reward rows, club
            // and master user are read.
            award_num = jasonRewardObj.getInt("reward_num");

            JSONArray rewardArray = jasonRewardObj.optJSONArray("reward");
            // Each row keeps rank and reward as strings, and the rows are appended after any
            // already in rewardList.
            if (rewardArray != null && rewardArray.length() > 0) {
                for (int i = 0; i < rewardArray.length(); i++) {
                    // getJSONObject throws on a non-object element, leaving only the earlier rows
                    // added.
                    JSONObject jsonObj = rewardArray.getJSONObject(i);
                    GameReward gameReward = new GameReward();
                    gameReward.setRank(jsonObj.optString("rank"));
                    gameReward.setReward(jsonObj.optString("reward"));
                    rewardList.add(gameReward);
                }
            }
        }

        // The keys gid, gname and gicon map to the club's id, name and icon. A new BaseClubInfo is
        // created only when the object is present.
        JSONObject master_group = data.optJSONObject("master_group");
        if (master_group != null) {
            clubInfo = new BaseClubInfo();
            clubInfo.setId(master_group.optInt("gid"));
            clubInfo.setName(master_group.optString("gname"));
            clubInfo.setIcon(master_group.optString("gicon"));
        }
        // Only the uid of master_user is kept; other keys in that object are ignored.
        JSONObject master_user = data.optJSONObject("master_user");
        if (master_user != null) {
            masterInfo = new BaseUserInfo();
            masterInfo.setUid(master_user.optInt("uid"));
        }

    }

    public String getEvent_uuid() {
        return event_uuid;
    }

    public void setEvent_uuid(String event_uuid) {
        this.event_uuid = event_uuid;
    }

    public int getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(int invite_code) {
        this.invite_code = invite_code;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getKey_type() {
        return key_type;
    }

    public void setKey_type(int key_type) {
        this.key_type = key_type;
    }

    public int getSeat_limit() {
        return seat_limit;
    }

    public void setSeat_limit(int seat_limit) {
        this.seat_limit = seat_limit;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getDiscussion_id() {
        return discussion_id;
    }

    public void setDiscussion_id(int discussion_id) {
        this.discussion_id = discussion_id;
    }

    public int getPlayers_num() {
        return players_num;
    }

    public void setPlayers_num(int players_num) {
        this.players_num = players_num;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEnter_fee() {
        return enter_fee;
    }

    public void setEnter_fee(String enter_fee) {
        this.enter_fee = enter_fee;
    }

    public int getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(int scoreboard) {
        this.scoreboard = scoreboard;
    }

    public int getRaiseblind_time() {
        return raiseblind_time;
    }

    public void setRaiseblind_time(int raiseblind_time) {
        this.raiseblind_time = raiseblind_time;
    }

    public long getEvent_begin_time() {
        return event_begin_time;
    }

    public void setEvent_begin_time(long event_begin_time) {
        this.event_begin_time = event_begin_time;
    }

    public int getStop_enroll_level() {
        return stop_enroll_level;
    }

    public void setStop_enroll_level(int stop_enroll_level) {
        this.stop_enroll_level = stop_enroll_level;
    }

    public int getRebuy_times() {
        return rebuy_times;
    }

    public void setRebuy_times(int rebuy_times) {
        this.rebuy_times = rebuy_times;
    }

    public int getIs_addon_buy() {
        return is_addon_buy;
    }

    public void setIs_addon_buy(int is_addon_buy) {
        this.is_addon_buy = is_addon_buy;
    }

    public int getIs_halftime() {
        return is_halftime;
    }

    public void setIs_halftime(int is_halftime) {
        this.is_halftime = is_halftime;
    }

    /**
     * Returns the list itself, so changes a caller makes show up in this bean.
     */
    public ArrayList<FriendBean> getManager_list() {
        return manager_list;
    }

    public void setManager_list(ArrayList<FriendBean> manager_list) {
        this.manager_list = manager_list;
    }

    public int getIs_authority() {
        return is_authority;
    }

    public void setIs_authority(int is_authority) {
        this.is_authority = is_authority;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    /**
     * Returns the value computed in init. setIs_start can overwrite it until init runs again and
     * recomputes it.
     */
    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public int getRemain_risk_blind() {
        return remain_risk_blind;
    }

    public void setRemain_risk_blind(int remain_risk_blind) {
        this.remain_risk_blind = remain_risk_blind;
    }

    public int getBlind_level() {
        return blind_level;
    }

    public void setBlind_level(int blind_level) {
        this.blind_level = blind_level;
    }

    public int getAvg_chip() {
        return avg_chip;
    }

    public void setAvg_chip(int avg_chip) {
        this.avg_chip = avg_chip;
    }

    public int getRemain_player() {
        return remain_player;
    }

    public int getDesk_num() {
        return desk_num;
    }

    public void setDesk_num(int desk_num) {
        this.desk_num = desk_num;
    }

    public void setRemain_player(int remain_player) {
        this.remain_player = remain_player;
    }

    public long getEntry_begin_interval() {
        return entry_begin_interval;
    }

    public void setEntry_begin_interval(long entry_begin_interval) {
        this.entry_begin_interval = entry_begin_interval;
    }

    public TicketBean getTicketBean() {
        return ticketBean;
    }

    public void setTicketBean(TicketBean ticketBean) {
        this.ticketBean = ticketBean;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public int getBlind_table_index() {
        return blind_table_index;
    }

    public void setBlind_table_index(int blind_table_index) {
        this.blind_table_index = blind_table_index;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public int getChampion_uid() {
        return champion_uid;
    }

    public void setChampion_uid(int champion_uid) {
        this.champion_uid = champion_uid;
    }

    public String getChampion_nickname() {
        return champion_nickname;
    }

    public void setChampion_nickname(String champion_nickname) {
        this.champion_nickname = champion_nickname;
    }

    public int getChampion_rank() {
        return champion_rank;
    }

    public void setChampion_rank(int champion_rank) {
        this.champion_rank = champion_rank;
    }

    public int getChampion_chips() {
        return champion_chips;
    }

    public void setChampion_chips(int champion_chips) {
        this.champion_chips = champion_chips;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public int getChampion_desk_id() {
        return champion_desk_id;
    }

    public void setChampion_desk_id(int champion_desk_id) {
        this.champion_desk_id = champion_desk_id;
    }

    public int getIs_gps_ip() {
        return is_gps_ip;
    }

    public void setIs_gps_ip(int is_gps_ip) {
        this.is_gps_ip = is_gps_ip;
    }

    public int getOn_rest() {
        return on_rest;
    }

    public void setOn_rest(int on_rest) {
        this.on_rest = on_rest;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public int getRebuy_cur_times() {
        return rebuy_cur_times;
    }

    public void setRebuy_cur_times(int rebuy_cur_times) {
        this.rebuy_cur_times = rebuy_cur_times;
    }

    public int getAddon_cur_buy() {
        return addon_cur_buy;
    }

    public void setAddon_cur_buy(int addon_cur_buy) {
        this.addon_cur_buy = addon_cur_buy;
    }

    public String getAward_total() {
        return award_total;
    }

    public void setAward_total(String award_total) {
        this.award_total = award_total;
    }

    public int getAward_num() {
        return award_num;
    }

    public void setAward_num(int award_num) {
        this.award_num = award_num;
    }

    /**
     * Returns the live list that init appends to, not a copy.
     */
    public List<GameReward> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<GameReward> rewardList) {
        this.rewardList = rewardList;
    }

    public int getPlayersNum() {
        return playersNum;
    }

    public void setPlayersNum(int playersNum) {
        this.playersNum = playersNum;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getEventDese() {
        return eventDese;
    }

    public void setEventDese(String eventDese) {
        this.eventDese = eventDese;
    }

    public BaseClubInfo getClubInfo() {
        return clubInfo;
    }

    public void setClubInfo(BaseClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public BaseUserInfo getMasterInfo() {
        return masterInfo;
    }

    public void setMasterInfo(BaseUserInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getTotal_event_fee() {
        return total_event_fee;
    }

    public void setTotal_event_fee(String total_event_fee) {
        this.total_event_fee = total_event_fee;
    }

    public int getPlayer_min() {
        return player_min;
    }

    public void setPlayer_min(int player_min) {
        this.player_min = player_min;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getBegin_time_str() {
        return begin_time_str;
    }

    public void setBegin_time_str(String begin_time_str) {
        this.begin_time_str = begin_time_str;
    }

    public String getClient_mtt_time() {
        return client_mtt_time;
    }

    public void setClient_mtt_time(String client_mtt_time) {
        this.client_mtt_time = client_mtt_time;
    }

    /**
     * Prints the core event, rebuy, blind and champion fields. It leaves out the blind and chip
     * strings, the reward data, club and master info, the service and total fees, and begin_time.
     * manager_list and ticketBean print through their own toString.
     */
    @Override
    public String toString() {
        return "MttCpInfoBean{" +
                "event_uuid='" + event_uuid + '\'' +
                ", invite_code=" + invite_code +
                ", room_id=" + room_id +
                ", key_type=" + key_type +
                ", seat_limit=" + seat_limit +
                ", group_id=" + group_id +
                ", discussion_id=" + discussion_id +
                ", players_num=" + players_num +
                ", game_type=" + game_type +
                ", event_name='" + event_name + '\'' +
                ", enter_fee=" + enter_fee +
                ", scoreboard=" + scoreboard +
                ", raiseblind_time=" + raiseblind_time +
                ", event_begin_time=" + event_begin_time +
                ", stop_enroll_level=" + stop_enroll_level +
                ", rebuy_times=" + rebuy_times +
                ", rebuy_cur_times=" + rebuy_cur_times +
                ", is_addon_buy=" + is_addon_buy +
                ", addon_cur_buy=" + addon_cur_buy +
                ", is_halftime=" + is_halftime +
                ", is_authority=" + is_authority +
                ", match_name='" + match_name + '\'' +
                ", manager_list=" + manager_list +
                ", is_start=" + is_start +
                ", remain_risk_blind=" + remain_risk_blind +
                ", blind_level=" + blind_level +
                ", avg_chip=" + avg_chip +
                ", remain_player=" + remain_player +
                ", desk_num=" + desk_num +
                ", entry_begin_interval=" + entry_begin_interval +
                ", ticketBean=" + ticketBean +
                ", game_status=" + game_status +
                ", blind_table_index=" + blind_table_index +
                ", current_time=" + current_time +
                ", champion_uid=" + champion_uid +
                ", champion_nickname='" + champion_nickname + '\'' +
                ", champion_rank=" + champion_rank +
                ", champion_chips=" + champion_chips +
                ", champion_desk_id=" + champion_desk_id +
                ", event_id=" + event_id +
                ", is_gps_ip=" + is_gps_ip +
                ", on_rest=" + on_rest +
                ", create_type=" + create_type +
                '}';
    }
}
