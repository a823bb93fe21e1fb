/*
 * Wraps named server methods of the poker backend as request calls. Each public method fills a
 * TreeMap with a "method" key, the current user's uid from TApplication and call-specific
 * parameters, then passes it to one of the inherited ApiRequest send methods along with a
 * LifecycleProvider and the caller's ResponseCallback. Methods that expect data first install a
 * ParseHelper on that callback. The helper turns the response JsonElement into an Object array,
 * and callers must know which slot holds which value. Because the map is a TreeMap, parameters are
 * held in alphabetical key order, not insertion order.
 */
package com.zalvorio.vp.module.play.api;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.play.entity.CustomGameConfig;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.module.play.entity.GamePlayer;
import com.zalvorio.vp.module.play.entity.GameReward;
import com.zalvorio.vp.module.play.entity.GameStatusBean;
import com.zalvorio.vp.module.play.entity.LobbyTotalBean;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;
import com.zalvorio.vp.module.play.entity.SngCpInfoBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GameApi extends ApiRequest {
    //比赛列表接口
    private final String matchListsMethod = "pokerabout#getallmatchlists";
    //获取大厅桌列表
    private final String hallDeskListMethod = "pokerabout#filter_halldesklist";
    //获取群组上码额度
    private final String checkGroupDepositMethod = "groupreward#check_group_deposit";
    //获取（俱乐部）桌子上限
    private final String deskConfMethod = "pokerabout#filter_desk_conf";

    /**
     * 批量获取桌状态
     */
    public void getDeskTime(ArrayList<ChatRecordBean> list, boolean b, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "pokerabout#getdesktime";
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        // Collects the invite code of every record, in list order, into one JSON array so the
        // status of many desks is fetched in a single request; an empty list sends an empty array.
        JSONArray jsonArray = new JSONArray();
        for (ChatRecordBean bean : list) {
            jsonArray.put(bean.getInvite_code());
        }
        // uid is put in as an int here, while most later methods send it as decimal text.
        t.put("uid", TApplication.getCurrentUser().getUid());
        t.put("invite_codes", jsonArray);
        // The response is treated as one object keyed by invite code; each value becomes a
        // GameStatusBean, and the key itself is copied into the bean's invite code.
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                JsonObject jsonObject = response.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
                ArrayList<GameStatusBean> arrayList = new ArrayList<>();
                // Beans are appended in the order the response object yields its entries, which
                // need not match the order of the request list.
                for (Map.Entry<String, JsonElement> out : set) {
                    // Each desk entry must carry every field read below, because Gson's get
                    // returns null for an absent member and the following getAs call would then
                    // throw, failing the whole parse.
                    JsonObject game = out.getValue().getAsJsonObject();
                    GameStatusBean gsb = new GameStatusBean();
                    gsb.setRemain_time(game.get("remain_time").getAsInt());
                    // Any nonzero game_started counts as started: 1 or 2 gives true and only 0
                    // gives false.
                    gsb.setStart(game.get("game_started").getAsInt() != 0);  //桌子 是否启动
                    gsb.setNum(game.get("players_num").getAsInt());  //玩家数  或报名数
                    gsb.setSeat_limit(game.get("seat_limit").getAsInt());
                    gsb.setInvite_code(out.getKey());
                    gsb.setLock_status(game.get("is_authorized").getAsInt());
                    gsb.setDesk_id(game.get("desk_id").getAsString());
                    gsb.setDesk_name(game.get("desk_name").getAsString());
                    gsb.setMaster_uid(game.get("master_uid").getAsString());
                    gsb.setDiscussion_id(game.get("discussion_id").getAsInt());
                    gsb.setGroup_id(game.get("group_id").getAsInt());
                    gsb.setGame_type(game.get("game_type").getAsInt());
                    gsb.setApply_status(game.get("game_status").getAsInt());
                    gsb.setKey_type(game.get("key_type").getAsInt());
                    gsb.setPrevious_bet(game.get("previous_bet").getAsString());
                    gsb.setOstat(game.get("ostat").getAsInt()); //操作员身份
                    gsb.setIs_default(game.get("default").getAsInt()); //默认房间
                    arrayList.add(gsb);
                }
                // The list is the only slot of the result, so callers read index 0 and cast it to
                // a list of GameStatusBean.
                return new Object[]{arrayList};
            }
        });
        // The flag only chooses between the two object senders; the parameter map is identical
        // either way.
        if (b) {
            super.sendObjectRequestV2(t, lifecycle, responseCallback);
        } else {
            super.sendObjectRequest(t, lifecycle, responseCallback);
        }
    }

    /**
     * 按ID获取桌子列表
     */
    public void getDeskList(String id, boolean b, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {

                //返回结果
                JsonObject rootobject = response.getAsJsonObject().getAsJsonObject(id);
                ArrayList<GameBean> list = null;
                Object[] result = null;
                try {
                    // The info array is turned back into text because BaseBean.toModelList takes a
                    // JSON string.
                    String value = rootobject.getAsJsonArray("info").toString();
                    list = BaseBean.toModelList(value, GameBean.class);
                    result = new Object[]{
                            list
                    };
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When toModelList throws JSONException the trace is printed and null is returned
                // instead of an array, so callers must handle a null result.
                return result;
            }
        });
        String method = "pokerabout#getdesklist";
        int uid = TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        // Only one id goes into idlist even though the field is an array, which is why the parser
        // reads just that one key.
        JSONArray idlist = new JSONArray();
        idlist.put(id);

        t.put("method", method);
        t.put("uid", uid);
        t.put("idlist", idlist);
        if (b) {
            super.sendObjectRequestV2(t, lifecycle, responseCallback);
        } else {
            super.sendObjectRequest(t, lifecycle, responseCallback);
        }
    }

    /**
     * 获取扑克购买号码
     */
    public void getPokerNumber(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                JsonObject jsonObject = response.getAsJsonObject();
                // The result holds a single Integer read from the number field; a reply without it
                // makes getAsJsonPrimitive return null and the getAsInt call throw.
                Object[] result = new Object[]{
                        jsonObject.getAsJsonPrimitive("number").getAsInt()
                };
                return result;
            }
        });
        // No parameter map is built here; only the method name is handed to sendMethodRequest.
        super.sendMethodRequest("messages#msg_poker_number", lifecycle, responseCallback);
    }

    /**
     * 获取对锦标赛的信息
     * Use  =MttCpInfoBean
     */
    public void getMttEventInfo(String inviteCode, String eventUuid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "mtt#mtt_event_info";
        // Concatenating with an empty string sends uid as decimal text; for example, uid 1024
        // becomes "1024".
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        t.put("invite_code", inviteCode);
        // TextUtils.isEmpty is true for both null and "", so in either case event_uuid is left out
        // of the map entirely rather than sent empty.
        if (!TextUtils.isEmpty(eventUuid)) {
            t.put("event_uuid", eventUuid);
        }
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                JsonObject jsonObject = response.getAsJsonObject();
                MttCpInfoBean mttCpInfoBean = null;
                try {
                    // The whole response object is mapped to the bean; on JSONException the trace
                    // is printed and the one-slot result holds null.
                    mttCpInfoBean = (MttCpInfoBean) BaseBean.newInstance(MttCpInfoBean.class, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object[] result = new Object[]{
                        mttCpInfoBean
                };
                return result;
            }
        });
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 获取对决赛的信息
     * Use  SngCpInfoBean
     */
    public void getSngCompetion(String inviteCode, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "sng#sng_competion";
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        t.put("invite_code", inviteCode);
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                JsonObject jsonObject = response.getAsJsonObject();
                // The response is serialized to the same JSON text twice, once for Gson here and
                // once for init on the next line.
                SngCpInfoBean sngCpInfoBean = (SngCpInfoBean) GsonUtils.fromJson(jsonObject.toString(), SngCpInfoBean.class);
                // init fills players (rank), owner (master_user), club and rewards, which Gson skips.
                sngCpInfoBean.init(jsonObject.toString());
                Object[] result = null;
                // The single result slot holds the SngCpInfoBean.
                result = new Object[]{
                        sngCpInfoBean
                };
                return result;
            }
        });
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /***  报名mtt赛
     * @param gpsLong 经度
     * @param gpsLat 纬度
     * @param gpsAddr 详细地址
     */
    public void applyMtt(String inviteCode, String eventUuid, int flag, String gpsLong, String gpsLat, String gpsAddr, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "mtt#mtt_apply";
        // uid is again sent as decimal text.
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        t.put("event_uuid", eventUuid);
        t.put("invite_code", inviteCode);
        if (!TextUtils.isEmpty(gpsLong))
            t.put("gps_long", gpsLong);
        if (!TextUtils.isEmpty(gpsLong))
            t.put("gps_lat", gpsLat);
        if (!TextUtils.isEmpty(gpsLong))
            t.put("gps_addr", gpsAddr);
        // flag is sent as text; for example, 1 becomes "1".
        t.put("flag", "" + flag);
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                JsonObject jsonObject = response.getAsJsonObject();
                MttCpInfoBean mttCpInfoBean = null;
                try {
                    // Unlike getMttEventInfo, the bean is built from the info sub-object of the
                    // reply, not the whole reply; on JSONException the single slot holds null.
                    jsonObject = jsonObject.getAsJsonObject("info");
                    mttCpInfoBean = (MttCpInfoBean) BaseBean.newInstance(MttCpInfoBean.class, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object[] result = new Object[]{
                        mttCpInfoBean
                };

                return result;
            }
        });
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }


    /**
     * 解散对决桌 sng
     */
    public void disbandSngDesk(String deskId, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "sng#sng_disbanddesk";
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        // No ParseHelper is set by this method, so it leaves the callback's parsing as it was
        // before the call.
        t.put("desk_id", deskId);
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 取消mtt报名
     */
    public void dissolveMtt(String inviteCode, String eventUuid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "mtt#mtt_dissolve";
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        t.put("invite_code", inviteCode);
        // Both invite_code and event_uuid are put in unconditionally, unlike getMttEventInfo,
        // which drops an empty event_uuid; TreeMap accepts null values, so a null argument stays
        // in the map as null.
        t.put("event_uuid", eventUuid);
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 获取扑克配置数据
     */
    public void getPokerCustomConf(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // The response element is mapped straight to CustomGameConfig, with no
                // intermediate JSON string.
                CustomGameConfig customGameConfig = (CustomGameConfig) GsonUtils.fromJson(response, CustomGameConfig.class);
                return new Object[]{customGameConfig};
            }
        });
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", "pokerabout#poker_customconf");
        // Only method and uid are sent; the reply shape is shared with the sng and mtt config
        // calls below.
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 获取sng配置参数
     */
    public void getSngCustomConf(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // Parsing is the same as in getPokerCustomConf; only the server method name
                // differs.
                CustomGameConfig customGameConfig = (CustomGameConfig) GsonUtils.fromJson(response, CustomGameConfig.class);
                return new Object[]{customGameConfig};
            }
        });
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", "sng#sng_customconf");
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 获取mtt配置参数
     */
    public void getMttCustomConf(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // Parsing is the same as in getPokerCustomConf; only the server method name
                // differs.
                CustomGameConfig customGameConfig = (CustomGameConfig) GsonUtils.fromJson(response, CustomGameConfig.class);
                return new Object[]{customGameConfig};
            }
        });
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", "mtt#mtt_customconf");
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 创建sng对决参赛
     */
    public void createSngDesk(int seatLimit, String deskName,
                              int needEnrollment, String groupId,
                              String groupName,
                              String discussionId, String dstOpenid, int keyType, int costDiamond, int gpsIp, int rewardBase,
                              int initMulti, int raiseblindTime, int costGold, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "sng#sng_customdesk";
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        // Int arguments are sent as decimal text (seatLimit 9 becomes "9"), while String arguments
        // such as desk_name, group_id and dst_openid go in unchanged.
        t.put("seat_limit", "" + seatLimit);
        t.put("desk_name", deskName);
        t.put("need_enrollment", "" + needEnrollment);
        t.put("group_id", groupId);
        t.put("group_name", groupName);
        t.put("discussion_id", discussionId);
        t.put("dst_openid", dstOpenid);
        t.put("cost_diamond", "" + costDiamond);
        t.put("gps_ip", "" + gpsIp);
        t.put("key_type", "" + keyType);
        t.put("reward_base", "" + rewardBase);
        t.put("init_multi", "" + initMulti);
        t.put("raiseblind_time", "" + raiseblindTime);
        t.put("cost_gold", "" + costGold);
        // No ParseHelper is installed, so the callback's parsing is not changed by this call.
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 创建MTT对决
     */
    public void createMttDesk(String playerMin, String margin, String eventDesc, int seatLimit, String eventName,
                              int needEnrollment, String groupId, String groupName, String discussionId, String dstOpenid,
                              int keyType, int costDiamond, String eventBeginTime, int stopEnrollLevel, int isAddonBuy,
                              int isHalftime, int gpsIp, int rewardBase, int initMulti, int raiseblindTime, int blindLevelConf,
                              int reenterTimes, int costGold, int blindLevelConf1, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        String method = "mtt#mtt_customdesk";
        String uid = "" + TApplication.getCurrentUser().getUid();
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", uid);
        // As in createSngDesk, each int becomes decimal text and each String is put in as given.
        t.put("seat_limit", "" + seatLimit);
        t.put("event_name", eventName);
        t.put("need_enrollment", "" + needEnrollment);
        t.put("group_id", groupId);
        t.put("group_name", groupName);
        t.put("discussion_id", discussionId);
        t.put("dst_openid", dstOpenid);
        t.put("cost_diamond", "" + costDiamond);
        t.put("event_begin_time", eventBeginTime);
        t.put("stop_enroll_level", "" + stopEnrollLevel);
        t.put("is_addon_buy", "" + isAddonBuy);
        t.put("is_halftime", "" + isHalftime);
        t.put("gps_ip", "" + gpsIp);
        t.put("key_type", "" + keyType);
        t.put("reward_base", "" + rewardBase);
        t.put("init_multi", "" + initMulti);
        t.put("raiseblind_time", "" + raiseblindTime);
        t.put("blind_level_conf", "" + blindLevelConf);
        t.put("reenter_times", "" + reenterTimes);
        t.put("cost_gold", "" + costGold);
        t.put("player_min", "" + playerMin);
        t.put("margin", "" + margin);
        // event_desc is left out when it is null or empty, the same TextUtils.isEmpty rule used
        // for event_uuid above.
        if (!TextUtils.isEmpty(eventDesc))
            t.put("event_desc", "" + eventDesc);
        t.put("blind_level_conf", "" + blindLevelConf1);
        // No ParseHelper is installed, as in createSngDesk.
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 查询已参与对决赛或mtt赛的用户
     *
     * @param type          type：1代表sng赛， 2代表mtt赛
     */
    public void getEventPlayers(int type, int inviteCode, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                JsonObject jsonObject = response.getAsJsonObject().getAsJsonObject();
                // Only the players array is read and mapped to GamePlayer; the single result slot
                // holds that list.
                JsonArray jsonArray = jsonObject.getAsJsonArray("players");
                return new Object[]{GsonUtils.fromJsonArray(jsonArray, GamePlayer.class)};
            }
        });
        TreeMap<String, Object> t = new TreeMap<>();
        if (type == 1) {
            t.put("method", "sng#sng_event_player");
        } else if (type == 2) {
            t.put("method", "mtt#mtt_event_player");
        }
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        // inviteCode arrives as an int and is sent as decimal text; for example, 5003 becomes
        // "5003".
        t.put("invite_code", "" + inviteCode);
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 根据邀请ID获取mtt赛事奖励数据
     */
    public void getMttEventReward(int inviteCode, LifecycleProvider lifecycle, ResponseCallback responseCallback) {

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // Seven slots are filled: 0 total_event_fee, 1 reward_num, 2 the GameReward list,
                // 3 prize_pool, 4 margin, 5 prize_pool_real, 6 margin_real; callers index by this
                // layout.
                Object[] results = new Object[7];
                // reward and reward_num are read with no guard, so the reply must contain both for
                // parsing to succeed.
                ArrayList<GameReward> rewards = GsonUtils.fromJsonArray(response.getAsJsonObject().get("reward"), GameReward.class);
                int reward_num = response.getAsJsonObject().get("reward_num").getAsInt();
                String prize_pool = "";
                String margin = "";
                String prize_pool_real = "";
                String margin_real = "";
                // prize_pool and margin are read as a pair. If either is absent, get returns null
                // and the getAsString call throws. The catch then leaves both empty. For example,
                // prize_pool "100" with no margin reads "100", fails on margin, and the catch
                // resets prize_pool to "".
                try {
                    prize_pool = response.getAsJsonObject().get("prize_pool").getAsString();
                    margin = response.getAsJsonObject().get("margin").getAsString();
                } catch (Exception e) {
                    prize_pool = "";
                }
                // prize_pool_real and margin_real follow the same pair rule, so a missing
                // margin_real also clears an already read prize_pool_real to "".
                try {
                    prize_pool_real = response.getAsJsonObject().get("prize_pool_real").getAsString();
                    margin_real = response.getAsJsonObject().get("margin_real").getAsString();
                } catch (Exception e) {
                    prize_pool_real = "";
                }
                JsonElement total_event_fee1 = response.getAsJsonObject().get("total_event_fee");
                // total_event_fee is the only field checked for null directly; when it is absent,
                // slot 0 gets "".
                results[0] = total_event_fee1 != null?total_event_fee1.getAsString() : "";
                results[1] = reward_num;
                results[2] = rewards;
                results[3] = prize_pool;
                results[4] = margin;
                results[5] = prize_pool_real;
                results[6] = margin_real;
                return results;
            }
        });
        String method = "mtt#mtt_event_reward";
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        t.put("invite_code", "" + inviteCode);
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 获取大厅桌子列表
     *
     * @param totalValue     大厅携带额度
     */
    public void getHallDeskList(int totalValue, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // Slot 0 holds the hall desks; slot 1 is always an empty GamePlayer list.
                Object[] results = new Object[2];
                ArrayList<GameBean> rewards = new ArrayList<>();
                ArrayList<GamePlayer> won_players = new ArrayList<>();

                // When the reply is not a JSON object, such as an array or JSON null, slot 0 stays
                // an empty list rather than null.
                if (response.isJsonObject()) {
                    rewards = GsonUtils.fromJsonArray(response.getAsJsonObject().get("hall_desk"), GameBean.class);
                }
                results[0] = rewards;
                results[1] = won_players;
                return results;
            }
        });
        String method = "pokerabout#filter_halldesklist";
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        // totalValue is sent as decimal text; for example, 2000 becomes "2000".
        t.put("total_value", "" + totalValue);
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }


    /**
     * 获取群组上码额度
     */
    public void checkGroupDeposit(String roomId, String groupId, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // The single slot holds the int flag from the reply; an absent flag makes get
                // return null and the parse throw.
                int flag = response.getAsJsonObject().get("flag").getAsInt();
                return new Object[]{flag};
            }
        });
        String method = "groupreward#check_group_deposit";
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", method);
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        // groupId is sent under gid and roomId under room_id, although roomId is the first
        // parameter of the method.
        t.put("gid", "" + groupId);
        t.put("room_id", "" + roomId);
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

    /**
     * 获取桌子上限配置
     */
    public void getDeskConf(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement response) {
                // Unlike the custom config calls, the reply is turned back into a string before
                // Gson maps it to LobbyTotalBean.
                LobbyTotalBean customGameConfig = (LobbyTotalBean) GsonUtils.fromJson(response.toString(), LobbyTotalBean.class);
                return new Object[]{customGameConfig};
            }
        });
        TreeMap<String, Object> t = new TreeMap<>();
        t.put("method", "pokerabout#filter_desk_conf");
        // Only method and uid are sent, so the limits returned depend on the current user alone.
        t.put("uid", "" + TApplication.getCurrentUser().getUid());
        super.sendParamsRequest(t, lifecycle, responseCallback);
    }

}
