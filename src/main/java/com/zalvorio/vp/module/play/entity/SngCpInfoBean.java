/*
 * Models one poker game or event entry in the play module as a bean whose fields mirror server
 * JSON keys. init reads a subset of those keys by hand with the org.json opt and get calls. Along
 * the way it builds nested FriendBean, GameReward, GamePlayer, BaseClubInfo and BaseUserInfo
 * objects. Fields init does not touch keep Java defaults until a setter writes them, and the
 * @SerializedName annotations and the RewardBean class give Gson key names for the manager and
 * reward data. Several fields are filled from differently named keys, so the getter a caller picks
 * decides which source it sees.
 */
package com.zalvorio.vp.module.play.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.base.bean.BaseClubInfo;
import com.zalvorio.vp.base.bean.BaseUserInfo;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 德州游戏信息
 */
public class SngCpInfoBean extends BaseBean {

	private String diamond_fee; // 钻石
	private String poker_id;
	private int seat_limit;
	private int key_type;
	private int game_type;
	private int need_enrollment;
	private long enroll_time;
	private int room_id;
	/**
	 * Filled by init from the "invite_code" key as text; the int invite_code field below is a
	 * separate value that init never sets.
	 */
	private String invide_code;
	private int invite_code;
	private String group_id;
	private String discussion_id;
	/**
	 * Set by init from the "desk_name" key, not from a "game_name" key, while the desk_name field
	 * itself stays unset by init.
	 */
	private String game_name;
	private int gps_ip;
	private String from_type;
	private int players_num;
	private String enter_fee;
	private String service_fee;
	private int scoreboard;
	private int raiseblind_time;
	private String reward_base;
	/**
	 * Set by init from the "game_started" key; the game_started field further down is left
	 * untouched by init.
	 */
	private int game_start;
	/**
	 * Rebuilt as a fresh list on every init call from "seat_openid_list", each entry keeping only
	 * icon, nickname and uid.
	 */
	private ArrayList<FriendBean> apply_players;
	/**
	 * Derived in init from the size of apply_players rather than read from JSON.
	 */
	private int apply_num;
	private int rank_first_value;
	private int rank_second_value;
	private int rank_third_value;
	/**
	 * Created at construction and only appended to by init, so it never starts null but keeps
	 * entries added by any earlier call.
	 */
	private List<GameReward> rewardList = new ArrayList<GameReward>();
	private String award_total;
	private int award_num;
	/**
	 * Same lifecycle as rewardList, filled from the top-level "rank" array.
	 */
	private List<GamePlayer> playerList = new ArrayList<GamePlayer>();
	private int apply_cost;
	private int original_coins;
	/**
	 * Null unless the JSON has a "master_group" object; init writes here, not into the
	 * master_group field.
	 */
	private BaseClubInfo clubInfo;
	/**
	 * Null unless the JSON has a "master_user" object, and then carries only the uid.
	 */
	private BaseUserInfo masterInfo;
	private String banner;
	private TicketBean ticket;
	private int end_timestamp;
	private int all_player_num;
	private int current_time;
	private int over_type;
	private int restrict_gps_ip;
	private String reward_struct;
	private int event_id;
	private int remain_raiseblind_time;
	private int desk_id;
	private String desk_name;
	private String event_uuid;
	private int player_limit;
	private String list_icon;
	private String event_name;
	private int game_started;
	private int blind_level;
	private int average_chips;
	private int begin_time;
	/**
	 * Typed copy of the "reward" object; init reads that object into award_total, award_num and
	 * rewardList instead and leaves this null.
	 */
	private RewardBean reward;
	private BaseClubInfo master_group;
	private int delay_enroll_remain_time;
	private int max_chang_number;
	private int blind_table_index;
	private int chang_index;
	/**
	 * Not set by init, which reads "master_user" into masterInfo.
	 */
	private GamePlayer master_user;
	private int entry_cost_type;
	private int game_status;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	/**
	 * Maps the JSON object onto this bean key by key. Most reads use optInt or optString, so a
	 * missing key yields 0 or an empty string instead of an exception. JSONException still escapes
	 * from getInt on "reward_num" and from getJSONObject when a list element is not an object.
	 * Fields outside the keys read here keep their previous values.
	 */
	@Override
	protected void init(JSONObject json) throws JSONException {
		game_name = json.optString("desk_name");
		diamond_fee = json.optString("diamond_fee");
		poker_id = json.optString("poker_id");
		seat_limit = json.optInt("seat_limit");
		invide_code = json.optString("invite_code");
		room_id = json.optInt("room_id");
		key_type = json.optInt("key_type");
		need_enrollment = json.optInt("need_enrollment");
		// optInt returns an int that is widened into the long field, so the stored value stays
		// within int range.
		enroll_time = json.optInt("enroll_time");
		group_id = json.optString("group_id");
		players_num = json.optInt("players_num");
		discussion_id = json.optString("discussion_id");
		gps_ip = json.optInt("gps_ip");
		players_num = json.optInt("players_num");
		enter_fee = json.optString("enter_fee");
		service_fee = json.optString("service_fee");
		scoreboard = json.optInt("scoreboard");
		raiseblind_time = json.optInt("raiseblind_time");
		game_start = json.optInt("game_started");
		reward_base = json.optString("reward_base");
		restrict_gps_ip = json.optInt("restrict_gps_ip");
		JSONArray array = json.optJSONArray("seat_openid_list");
		// The list is replaced before the loop, so a repeated init does not double the applicants
		// the way it does for rewardList and playerList.
		apply_players = new ArrayList<FriendBean>();
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws if an element is not a JSON object, ending init with the
				// remaining keys unread.
				JSONObject o2 = array.getJSONObject(i);
				FriendBean friend = new FriendBean();
				friend.setHeader(o2.optString("icon"));
				friend.setNickname(o2.optString("nickname"));
				friend.setUid(o2.optString("uid"));
				apply_players.add(friend);
			}
		}
		// For example, three seat entries give apply_num 3, and a missing or empty
		// "seat_openid_list" gives 0.
		apply_num = apply_players.size();
		game_status = json.optInt("game_status");
		JSONObject object = json.optJSONObject("reward");
		if (object != null) {
			award_total = object.optString("total_event_fee");
			// Unlike the opt calls, getInt throws JSONException when "reward_num" is absent or not
			// numeric. A reward object without it aborts init before the reward array, rank list
			// and master data are read.
			award_num = object.getInt("reward_num");
			JSONArray jsonArray = object.optJSONArray("reward");

			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element becomes a GameReward holding rank and reward as strings,
					// appended in array order.
					JSONObject o = jsonArray.getJSONObject(i);
					GameReward reward = new GameReward();
					reward.setRank(o.optString("rank"));
					reward.setReward(o.optString("reward"));
					rewardList.add(reward);
				}
			}
		}
		JSONArray jsonArray = json.optJSONArray("rank");
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// optString(i) yields the element's JSON text, which GsonUtils.fromJson turns into
				// a GamePlayer; whatever it returns is added, with no null check here.
				GamePlayer player = GsonUtils.fromJson(jsonArray.optString(i),
						GamePlayer.class);
				playerList.add(player);
			}
		}

		// Group id, name and icon arrive under the short keys gid, gname and gicon.
		JSONObject group = json.optJSONObject("master_group");
		if (group != null) {
			clubInfo = new BaseClubInfo();
			clubInfo.setId(group.optInt("gid"));
			clubInfo.setName(group.optString("gname"));
			clubInfo.setIcon(group.optString("gicon"));
		}

		// The local name matches the master_user field, but only masterInfo is assigned.
		JSONObject master_user = json.optJSONObject("master_user");
		if (master_user != null) {
			masterInfo = new BaseUserInfo();
			// uid is read as an int here, while the seat list above reads uid as a string.
			masterInfo.setUid(master_user.optInt("uid"));
		}
	}

	/**
	 * Returns the "desk_name" value that init stored, or whatever setGame_name last wrote.
	 */
	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getFrom_type() {
		return from_type;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	/**
	 * Reflects the last value from init or this setter; it is not recomputed when apply_players
	 * changes.
	 */
	public int getApply_num() {
		return apply_num;
	}

	public void setApply_num(int apply_num) {
		this.apply_num = apply_num;
	}

	public int getSeat_limit() {
		return seat_limit;
	}

	public void setSeat_limit(int seat_limit) {
		this.seat_limit = seat_limit;
	}

	public int getKey_type() {
		return key_type;
	}

	public void setKey_type(int key_type) {
		this.key_type = key_type;
	}

	public int getGame_type() {
		return game_type;
	}

	public void setGame_type(int game_type) {
		this.game_type = game_type;
	}

	public int getNeed_enrollment() {
		return need_enrollment;
	}

	public void setNeed_enrollment(int need_enrollment) {
		this.need_enrollment = need_enrollment;
	}

	public int getApply_cost() {
		return apply_cost;
	}

	public void setApply_cost(int apply_cost) {
		this.apply_cost = apply_cost;
	}

	public String getService_fee() {
		return service_fee;
	}

	public void setService_fee(String service_fee) {
		this.service_fee = service_fee;
	}

	public int getOriginal_coins() {
		return original_coins;
	}

	public void setOriginal_coins(int original_coins) {
		this.original_coins = original_coins;
	}

	public int getRaiseblind_time() {
		return raiseblind_time;
	}

	public void setRaiseblind_time(int raiseblind_time) {
		this.raiseblind_time = raiseblind_time;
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

	public int getRank_first_value() {
		return rank_first_value;
	}

	public void setRank_first_value(int rank_first_value) {
		this.rank_first_value = rank_first_value;
	}

	public int getRank_second_value() {
		return rank_second_value;
	}

	public void setRank_second_value(int rank_second_value) {
		this.rank_second_value = rank_second_value;
	}

	public int getRank_third_value() {
		return rank_third_value;
	}

	public void setRank_third_value(int rank_third_value) {
		this.rank_third_value = rank_third_value;
	}

	/**
	 * Returns the list held by the bean, so changes made through it change this bean's applicants.
	 */
	public ArrayList<FriendBean> getApply_players() {
		return apply_players;
	}

	public void setApply_players(ArrayList<FriendBean> apply_players) {
		this.apply_players = apply_players;
	}

	public long getEnroll_time() {
		return enroll_time;
	}

	public void setEnroll_time(long enroll_time) {
		this.enroll_time = enroll_time;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	/**
	 * Returns the string parsed from "invite_code"; getInvite_code returns the separate int field.
	 */
	public String getInvide_code() {
		return invide_code;
	}

	public void setInvide_code(String invide_code) {
		this.invide_code = invide_code;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getDiscussion_id() {
		return discussion_id;
	}

	public void setDiscussion_id(String discussion_id) {
		this.discussion_id = discussion_id;
	}

	public int getGps_ip() {
		return gps_ip;
	}

	public void setGps_ip(int gps_ip) {
		this.gps_ip = gps_ip;
	}

	public int getPlayers_num() {
		return players_num;
	}

	public void setPlayers_num(int players_num) {
		this.players_num = players_num;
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

	public List<GameReward> getRewardList() {
		return rewardList;
	}

	public void setRewardList(List<GameReward> rewardList) {
		this.rewardList = rewardList;
	}

	public List<GamePlayer> getPlayerList() {
		return playerList;
	}

	public void setPlayerList(List<GamePlayer> playerList) {
		this.playerList = playerList;
	}

	/**
	 * Null until init sees a "master_group" object or the setter runs.
	 */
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

	/**
	 * Holds the "game_started" key value from init; compare getGame_started, whose field init
	 * leaves alone.
	 */
	public int getGame_start() {
		return game_start;
	}

	public void setGame_start(int game_start) {
		this.game_start = game_start;
	}

	public TicketBean getTicket() {
		return ticket;
	}

	public void setTicket(TicketBean ticket) {
		this.ticket = ticket;
	}

	public int getEnd_timestamp() {
		return end_timestamp;
	}

	public void setEnd_timestamp(int end_timestamp) {
		this.end_timestamp = end_timestamp;
	}

	public int getAll_player_num() {
		return all_player_num;
	}

	public void setAll_player_num(int all_player_num) {
		this.all_player_num = all_player_num;
	}

	public int getCurrent_time() {
		return current_time;
	}

	public void setCurrent_time(int current_time) {
		this.current_time = current_time;
	}

	public int getOver_type() {
		return over_type;
	}

	public void setOver_type(int over_type) {
		this.over_type = over_type;
	}

	public String getReward_struct() {
		return reward_struct;
	}

	public void setReward_struct(String reward_struct) {
		this.reward_struct = reward_struct;
	}

	public int getEvent_id() {
		return event_id;
	}

	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}

	public int getRemain_raiseblind_time() {
		return remain_raiseblind_time;
	}

	public void setRemain_raiseblind_time(int remain_raiseblind_time) {
		this.remain_raiseblind_time = remain_raiseblind_time;
	}

	public int getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(int invite_code) {
		this.invite_code = invite_code;
	}

	public int getDesk_id() {
		return desk_id;
	}

	public void setDesk_id(int desk_id) {
		this.desk_id = desk_id;
	}

	/**
	 * Not written by init, so it stays null unless set; the "desk_name" JSON value lives in
	 * game_name.
	 */
	public String getDesk_name() {
		return desk_name;
	}

	public void setDesk_name(String desk_name) {
		this.desk_name = desk_name;
	}

	public String getEvent_uuid() {
		return event_uuid;
	}

	public void setEvent_uuid(String event_uuid) {
		this.event_uuid = event_uuid;
	}

	public int getPlayer_limit() {
		return player_limit;
	}

	public void setPlayer_limit(int player_limit) {
		this.player_limit = player_limit;
	}

	public String getList_icon() {
		return list_icon;
	}

	public void setList_icon(String list_icon) {
		this.list_icon = list_icon;
	}

	public String getEvent_name() {
		return event_name;
	}

	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public int getGame_started() {
		return game_started;
	}

	public void setGame_started(int game_started) {
		this.game_started = game_started;
	}

	public int getAverage_chips() {
		return average_chips;
	}

	public void setAverage_chips(int average_chips) {
		this.average_chips = average_chips;
	}

	public int getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(int begin_time) {
		this.begin_time = begin_time;
	}

	public int getDelay_enroll_remain_time() {
		return delay_enroll_remain_time;
	}

	public void setDelay_enroll_remain_time(int delay_enroll_remain_time) {
		this.delay_enroll_remain_time = delay_enroll_remain_time;
	}

	public int getEntry_cost_type() {
		return entry_cost_type;
	}

	public void setEntry_cost_type(int entry_cost_type) {
		this.entry_cost_type = entry_cost_type;
	}

	public BaseClubInfo getMaster_group() {
		return master_group;
	}

	public void setMaster_group(BaseClubInfo master_group) {
		this.master_group = master_group;
	}

	public RewardBean getReward() {
		return reward;
	}

	public void setReward(RewardBean reward) {
		this.reward = reward;
	}

	public int getBlind_table_index() {
		return blind_table_index;
	}

	public void setBlind_table_index(int blind_table_index) {
		this.blind_table_index = blind_table_index;
	}

	public int getGame_status() {
		return game_status;
	}

	public void setGame_status(int game_status) {
		this.game_status = game_status;
	}

	public int getMax_chang_number() {
		return max_chang_number;
	}

	public void setMax_chang_number(int max_chang_number) {
		this.max_chang_number = max_chang_number;
	}

	public GamePlayer getMaster_user() {
		return master_user;
	}

	public void setMaster_user(GamePlayer master_user) {
		this.master_user = master_user;
	}

	public int getBlind_level() {
		return blind_level;
	}

	public void setBlind_level(int blind_level) {
		this.blind_level = blind_level;
	}

	public int getChang_index() {
		return chang_index;
	}

	public void setChang_index(int chang_index) {
		this.chang_index = chang_index;
	}

	/**
	 * Typed List<String> but exposed through a List<?> getter, so callers read elements as Object
	 * and cannot add to it through that reference.
	 */
	private List<String> rank;

	public List<?> getRank() {
		return rank;
	}

	public void setRank(List<String> rank) {
		this.rank = rank;
	}

	/**
	 * Same typing as rank: stored as List<String>, returned as List<?>.
	 */
	private List<String> player_reward_list;

	public List<?> getPlayer_reward_list() {
		return player_reward_list;
	}

	public void setPlayer_reward_list(List<String> player_reward_list) {
		this.player_reward_list = player_reward_list;
	}

	/**
	 * Empty nested type, so a ticket holds no data of its own, and init never sets the ticket
	 * field.
	 */
	public static class TicketBean {

	}

	/**
	 * Gson maps the JSON key "manager" to this field; init does not read it.
	 */
	@SerializedName("manager")
	private List<GamePlayer> managerX;

	public List<GamePlayer> getManagerX() {
		return managerX;
	}

	public void setManagerX(List<GamePlayer> managerX) {
		this.managerX = managerX;
	}

	/**
	 * Mirrors the "reward" object with reward_num, total_event_fee and the "reward" array, the
	 * same keys init reads by hand into award_num, award_total and rewardList.
	 */
	public static class RewardBean {
		private int reward_num;
		private String total_event_fee;
		/**
		 * The annotation maps the JSON key "reward" onto rewardX.
		 */
		@SerializedName("reward")
		private List<GameReward> rewardX;

		public int getReward_num() {
			return reward_num;
		}

		public void setReward_num(int reward_num) {
			this.reward_num = reward_num;
		}

		public String getTotal_event_fee() {
			return total_event_fee;
		}

		public void setTotal_event_fee(String total_event_fee) {
			this.total_event_fee = total_event_fee;
		}

		/**
		 * Returns null until Gson or the setter fills the list.
		 */
		public List<GameReward> getRewardX() {
			return rewardX;
		}

		public void setRewardX(List<GameReward> rewardX) {
			this.rewardX = rewardX;
		}

	}
}
