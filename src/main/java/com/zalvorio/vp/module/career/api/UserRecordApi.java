/*
 * Client for the user's career-record endpoints: per-game settlement stats, result totals, rivals,
 * A-level hand data, all-in data and hand histories. It also covers the collect functions that
 * list, count, add, rename and remove saved hands. Every method follows the same order: attach a
 * ParseHelper to the callback, fill a TreeMap with the method name, the current user's uid and the
 * request keys, then send it. Read methods map the reply onto entity classes through GsonUtils.
 * The collect operations return bare integers such as flag and cid in fixed array positions that
 * the caller indexes into.
 */
package com.zalvorio.vp.module.career.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.entity.ALevelData;
import com.zalvorio.vp.module.career.entity.AllInDate;
import com.zalvorio.vp.module.career.entity.CareerUserTotal;
import com.zalvorio.vp.module.career.entity.GameSettle;
import com.zalvorio.vp.module.career.entity.OpponentData;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户生涯战绩和对手数据API
 */
public class UserRecordApi extends ApiRequest {

    /**
     * Each constant is used by exactly one request method below, as the "method" parameter value.
     */
    private final String userSettleMethod = "userallrecord#getusersettle";          //用户牌局统计数据
    private final String userTotalMethod = "userallrecord#getcareer_usertotal";     //用户成绩汇总
    private final String userRivalDayMethod = "userallrecord#getcareer_userrivalday"; //最近 N 天对手数据
    private final String userAkcRadMethod = "userallrecord#getcareer_userakcrad";   //用户A级牌数据
    private final String userAllInMethod = "userallrecord#getcareer_userallin";     //用户All IN 数据
    private final String userPokerHandMethod = "userallrecord#getcareer_userpokerhand"; //用户玩牌时的牌局
    private final String userCollectMethod = "userallrecord#getcareer_usercollect"; //用户收藏的牌局
    private final String countCollectMethod = "userallrecord#career_countcollect"; //统计收藏的牌局
    private final String cancelCollectMethod = "userallrecord#career_usercancelcollect"; //取消收藏
    private final String collectMethod = "userallrecord#career_usercollect";  //用户牌局手动收藏
    private final String editCollectNameMethod = "userallrecord#career_editcollectname"; //编辑收藏的牌局名称

    /**
     * No state needs setting up; every request reads the current user at the moment it is built.
     */
    public UserRecordApi() {
    }

    /**
     * 用户牌局统计
     */
    public void fetchSettle(String pokerId, LifecycleProvider lifecycle, ResponseCallback callback) {
        // A fresh helper is built for each call, so its four HandInfo fields only hold the values
        // parsed from that call's reply.
        callback.setParseHelper(new ParseHelper() {
            private GameSettle.HandInfo maxLose;
            private GameSettle.HandInfo maxFold;
            private GameSettle.HandInfo mostLose;
            private GameSettle.HandInfo mostWin;

            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Starts from an empty GameSettle; when the reply is an object, that default is
                // replaced by the Gson mapping of the whole reply.
                GameSettle settle = new GameSettle();
                JsonObject mainObj = jsonSuccess.getAsJsonObject();
                if (mainObj != null) {
                    settle = GsonUtils.fromJson(mainObj, GameSettle.class);
                    // hand_list is optional. Without it, the settle keeps whatever Gson mapped and
                    // no hand setters run. With it, its four entries most_win, most_lose,
                    // max_cards_fold and max_cards_lose are each mapped to a HandInfo and copied
                    // onto the settle.
                    if (mainObj.has("hand_list")) {
                        JsonObject o = mainObj.get("hand_list").getAsJsonObject();
                        if (o != null) {
                            // When one of these keys is absent from hand_list, get returns null
                            // and that null is what GsonUtils.fromJson receives.
                            mostWin = GsonUtils.fromJson(o.get("most_win"), GameSettle.HandInfo.class);
                            mostLose = GsonUtils.fromJson(o.get("most_lose"), GameSettle.HandInfo.class);
                            maxFold = GsonUtils.fromJson(o.get("max_cards_fold"), GameSettle.HandInfo.class);
                            maxLose = GsonUtils.fromJson(o.get("max_cards_lose"), GameSettle.HandInfo.class);
                            settle.setMostWin(mostWin);
                            settle.setMostLose(mostLose);
                            settle.setMaxFold(maxFold);
                            settle.setMaxLose(maxLose);
                        }
                    }
                }
                return new Object[]{settle};
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userSettleMethod);
        // The uid is converted to a string by concatenation, as for every numeric parameter in
        // this class.
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("pokerid", pokerId);
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 成绩汇总
     */
    public void fetchTotal(int gameType, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // The reply must be a JSON object, and the whole object maps onto CareerUserTotal.
                return new Object[]{
                        GsonUtils.fromJson(jsonSuccess.getAsJsonObject(), CareerUserTotal.class)
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userTotalMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("game_type", gameType + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 对手相关
     */
    public void fetchRivals(int gameType, int day, int page, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Expects a JSON array and returns it as one list of OpponentData; a reply that is
                // not an array makes getAsJsonArray throw.
                return new Object[]{
                        GsonUtils.fromJsonArray(jsonSuccess.getAsJsonArray(), OpponentData.class)
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userRivalDayMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        // page, day and game_type are sent as decimal strings; for example, page 2, day 30 and
        // game type 51 become "2", "30" and "51".
        params.put("page", page + "");
        params.put("day", day + "");
        params.put("game_type", gameType + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * A级牌数据
     */
    public void fetchLevelData(LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Only the uid is sent here, and the reply is an array mapped to ALevelData items.
                return new Object[] {
                        GsonUtils.fromJsonArray(jsonSuccess.getAsJsonArray(), ALevelData.class)
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userAkcRadMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * All in数据
     */
    public void fetchAllIn(int gameType, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Maps the reply object onto AllInDate, with the data scoped by the game_type
                // parameter.
                return new Object[]{
                      GsonUtils.fromJson(jsonSuccess.getAsJsonObject(), AllInDate.class)
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userAllInMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("game_type", gameType + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 用户历史手牌
     */
    public void fetchPokerHands(String pokerId, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Returns one game's hand history as a PokerHand list; fetchCollects reuses
                // PokerHand for saved hands, so the same entity serves both lists.
                return new Object[]{
                      GsonUtils.fromJsonArray(jsonSuccess.getAsJsonArray(), PokerHand.class)
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userPokerHandMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("pokerid", pokerId);
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     *用户收藏的牌局列表
     */
    public void fetchCollects(int gameType, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Saved hands come back as a PokerHand array, narrowed by the game_type parameter.
                return new Object[] {
                  GsonUtils.fromJsonArray(jsonSuccess.getAsJsonArray(), PokerHand.class)
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", userCollectMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("game_type", gameType + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 统计收藏的牌局数量
     */
    public void countCollects(int gameType, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // All results default to 0. Once parsed, the array holds flag, have_num and
                // total_num at positions 0, 1 and 2 as boxed Integers. A missing key makes get
                // return null, and getAsInt then throws.
                int flag = 0, have = 0, total = 0;
                JsonObject o = jsonSuccess.getAsJsonObject();
                if (o != null) {
                    flag = o.get("flag").getAsInt();
                    have = o.get("have_num").getAsInt();
                    total = o.get("total_num").getAsInt();
                }
                return new Object[]{flag, have, total};
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", countCollectMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("game_type", gameType + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 编辑收藏的牌局名称
     */
    public void editCollectName(int cid, String collName, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Only the flag comes back, as the single boxed Integer in the array.
                int flag = 0;
                JsonObject o = jsonSuccess.getAsJsonObject();
                if (o != null) {
                    flag = o.get("flag").getAsInt();
                }
                return new Object[]{flag};
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", editCollectNameMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        // The int cid is sent as a decimal string, next to the new collname, which is put
        // unchanged.
        params.put("cid", cid + "");
        params.put("collname", collName);
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 取消收藏的牌局
     */
    public void cancelCollect(int gameType, int cid, String pokerid, String handId, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // As in editCollectName, the result is the flag alone at position 0.
                int flag = 0;
                JsonObject jsonObject = jsonSuccess.getAsJsonObject();
                if (jsonObject != null) {
                    flag = jsonObject.get("flag").getAsInt();
                }
                return new Object[]{flag};
            }
        });
        // Removal sends cid together with pokerid, hand_id and game_type, all as strings.
        Map<String, String> params = new TreeMap<>();
        params.put("method", cancelCollectMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("game_type", gameType + "");
        params.put("cid", cid + "");
        params.put("pokerid", pokerid);
        params.put("hand_id", handId);
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 用户牌局收藏
     */
    public void collect(int gameType, PokerHand hand, LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // Returns flag at position 0 and cid at position 1. editCollectName and
                // cancelCollect both take an int cid of the same kind. A missing flag or cid key
                // makes getAsInt throw.
                int flag = 0, cid = 0;
                JsonObject o = jsonSuccess.getAsJsonObject();
                if (o != null) {
                    flag = o.get("flag").getAsInt();
                    cid = o.get("cid").getAsInt();
                }
                return new Object[]{flag, cid};
            }
        });
        // The map is typed Object because the hand's blinds, chips, card list and previous bet are
        // put exactly as the getters return them, without string conversion. For that reason it is
        // sent through sendObjectRequest rather than sendParamsRequest.
        Map<String, Object> params = new TreeMap<>();
        params.put("method", collectMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("game_type", gameType + "");
        params.put("pokerid", hand.getPokerId());  //pokerId
        params.put("hand_id", hand.getHandId());    //handId
        params.put("collname", hand.getCollectName()); //collName
        params.put("big_blind", hand.getBigBlind());   //big_blind
        params.put("small_blind", hand.getSmallBlind());   //small_blind
        params.put("chips", hand.getChips());   //chips
        params.put("card", hand.getCardList()); //card
        params.put("previous_bet", hand.getPreviousBet());  //previous_bet
        sendObjectRequest(params, lifecycle, callback);
    }

}
