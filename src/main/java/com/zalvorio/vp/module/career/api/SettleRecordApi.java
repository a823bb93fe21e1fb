/*
 * Wraps the server calls behind a played game's settlement view: per-game settlement details, MTT
 * player lists, the user's play record over recent days, and insurance info. Each method builds a
 * TreeMap of string parameters with the current user's uid and its own keys. It then installs a
 * ParseHelper on the callback and sends the map through sendParamsRequest. The helpers turn the
 * JSON reply into a one- to three-element Object array, which the callback receives.
 */
package com.zalvorio.vp.module.career.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.entity.Insurance;
import com.zalvorio.vp.module.career.entity.Pokerrecord;
import com.zalvorio.vp.module.career.entity.RecordDetailsInfo;
import com.zalvorio.vp.module.play.entity.MttSettlePlayerBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 获取牌局底层信息接口
 */
public class SettleRecordApi extends ApiRequest{

    /**
     * These are the remote method names sent as the "method" parameter; fetchPokerSettle picks
     * among the first three by game type.
     */
    private final String settleMethod = "userallrecord#getpokersettle";
    private final String sngSpecMethod = "sng#sng_spec";
    private final String mttSettleMethod = "mtt#mtt_settledata";
    private final String pokerRecordMethod = "userallrecord#getpokerrecord";
    private final String recordStatsMethod = "userallrecord#getrecordstats";
    private String insuranceMethod = "userallrecord#getinsuranceinfo";

    /**
     * Requests the player lists of one MTT game; the uid is read from the current user when the
     * call is made, not when the reply arrives.
     */
    public void fetchMttPlayers(String pokerId, LifecycleProvider lifecycle, ResponseCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("method","mtt#mtt_event_udetail");
        params.put("uid",TApplication.getCurrentUser().getUid() + "");
        params.put("pokerid",pokerId);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                JsonObject mainJson = jsonSuccess.getAsJsonObject();
                Object[] object = null;
                try {
                    // The three lists keep this order: bowout_list, zbuy_list, then cbuy_list,
                    // each converted from its JSON text into MttSettlePlayerBean models. If
                    // toModelList throws JSONException, the trace is printed and the callback gets
                    // null instead of an array. A missing key makes get return null, and toString
                    // then throws.
                    object = new Object[] {
                            BaseBean.toModelList(mainJson.get("bowout_list").toString(), MttSettlePlayerBean.class),
                            BaseBean.toModelList(mainJson.get("zbuy_list").toString(), MttSettlePlayerBean.class),
                            BaseBean.toModelList(mainJson.get("cbuy_list").toString(), MttSettlePlayerBean.class),
                    };
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return object;
            }
        });
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * @param gameType  游戏类型
     */
    public void fetchPokerSettle(int gameType, String pokerId, LifecycleProvider lifecycle, ResponseCallback callback){
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                // A reply that is not an object, such as an array or JSON null, yields a
                // one-element array holding null instead of throwing.
                return new Object[]{
                        jsonSuccess.isJsonObject() ? GsonUtils.fromJson(jsonSuccess.getAsJsonObject(), RecordDetailsInfo.class) : null
                };
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("pokerid", pokerId);
        // The game type selects the endpoint: 50 and 52 use settleMethod, 51 uses sngSpecMethod,
        // and 53 uses mttSettleMethod, so 51 sends method "sng#sng_spec". All of them share the
        // parser above, so every reply is mapped onto RecordDetailsInfo.
        switch (gameType){
            case 50:
            case 52:
                params.put("method", settleMethod);
                break;
            case 51:
                params.put("method", sngSpecMethod);
                break;
            case 53:
                params.put("method", mttSettleMethod);
                break;
        }
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 玩牌记录
     * @param gameType  游戏类型
     * @param day   最近day天
     */
    public void fetchPokerRecord(int gameType, int day, LifecycleProvider lifecycle, ResponseCallback callback){
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                Pokerrecord pokerrecord = null;
                try {
                    // Any exception from Gson is printed and swallowed, so a malformed reply still
                    // reaches the callback as a one-element array holding null.
                    pokerrecord = new Gson().fromJson(jsonSuccess.toString(), Pokerrecord.class);
                } catch (Exception e){
                    e.printStackTrace();
                }
                return new Object[]{pokerrecord};
            }
        });
        Map<String, String> params = new TreeMap<>();
        params.put("method", pokerRecordMethod);
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        // Numbers become strings by concatenation. For day 7 and gameType 51, the map in key order
        // is day=7, method, ptype=51, uid.
        params.put("day", day + "");
        params.put("ptype", gameType + "");
        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 获取保单状态
     * @param pokerId 牌局ID
     */
    public void fetchInsurance(String pokerId, LifecycleProvider lifecycle, ResponseCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("method", insuranceMethod);
        map.put("uid", TApplication.getCurrentUser().getUid() + "");
        // This endpoint names the game id poker_id, unlike the pokerid key used by the other
        // requests here.
        map.put("poker_id", pokerId);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonSuccess) {
                return new Object[]{
                        GsonUtils.fromJson(jsonSuccess, Insurance.class)
                };
            }
        });
        sendParamsRequest(map, lifecycle, callback);
    }
}
