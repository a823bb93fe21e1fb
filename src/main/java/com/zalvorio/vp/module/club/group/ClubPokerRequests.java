/*
 * Builds and sends the club poker and group wallet requests. Each public method fills a TreeMap
 * with a "method" key naming the backend action, the current user's uid taken from TApplication,
 * and its own call fields. It then sets a ParseHelper on the caller's callback and hands the map
 * to the inherited sendParamsRequest. The parser turns the response JSON into an Object array, and
 * the callback has to read its slots in the order each method builds them. No state is kept
 * between calls apart from the constant action names.
 */
package com.zalvorio.vp.module.club.group;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.club.entity.ClubRecordBean;
import com.zalvorio.vp.module.play.entity.ChangeRemarksBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 俱乐部扑克房的相关请求
 */
@SuppressWarnings("all")
public class ClubPokerRequests extends ApiRequest {
    //群钱包流水
    private final String groupWalletRecordMethod = "userallrecord#group_wallet_record";
    /**
     * These action names go under the "method" key. The other actions are written inline in the
     * methods that send them.
     */
    private final String deleteGroupMemberMethod = "userfriends#deletegroupmember";
    private final String personalWalletRecordMethod = "userallrecord#personal_wallet_record_detail";
    private final String checkUserHasPlayMethod = "userallrecord#check_user_has_play";
    // 群成员描述修改
    private final String setGroupUserDescMethod = "userfriends#set_group_user_desc";
    // 兑换群奖励
    private final String exchangeGroupRewardMethod = "groupreward#exchange_groupreward";
    // 充值群奖励
    private final String rechargeGroupRewardMethod = "groupreward#recharge_groupreward";

    /**
     * 获取群组内的扑克统计数据
     *
     * @param gid      要获取数据的群组id
     * @param time     作为 day 参数发送
     */
    public void fetchUserPokerStats(String gid, int time,
                                            LifecycleProvider lifecycle, ResponseCallback callback) {
        // TreeMap sorts its String keys, so the parameters iterate in key order whatever order
        // they are put in.
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", "pokergroup#user_group_poker_data");
        // Appending "" turns the uid into a String whatever type getUid returns. Every method in
        // this class sends it the same way.
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        treeMap.put("gid", gid);
        // The int is sent as text, so a time of 7 goes out as day "7".
        treeMap.put("day", time + "");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                Object[] objects = null;
                // If the response is a JSON array, objects stays null and parse returns null. Only
                // an object response yields the one-element array holding a ClubRecordBean.
                if (!jsonElement.isJsonArray()) {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    // All three keys must be present. Gson's get returns null for a missing
                    // member, and calling getAs on that value throws.
                    int handsPlayed = asJsonObject.get("hands_played").getAsInt();
                    int tablePlayed = asJsonObject.get("table_played").getAsInt();
                    // Profit is kept as the server's string rather than a number, so any
                    // formatting or sign is passed through unchanged.
                    String profit = asJsonObject.get("profit").getAsString();
                    ClubRecordBean pokerRecordBean = new ClubRecordBean();
                    pokerRecordBean.setHandsPlayed(handsPlayed);
                    pokerRecordBean.setTablePlayed(tablePlayed);
                    pokerRecordBean.setProfit(profit);
                    objects = new Object[]{pokerRecordBean};
                }
                return objects;
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }

    /**
     * 获取德州扑克输赢详情
     *
     * @param gid      要获取数据的群组id
     * @param time     作为 num 参数发送
     */
    public void fetchUserPokerHands(final String gid, int time, LifecycleProvider lifecycle,
                                    final ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", "pokergroup#user_group_poker");
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        treeMap.put("gid", gid);
        treeMap.put("num", time + "");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                JsonObject detail = asJsonObject.getAsJsonObject("detail");
                // Calling getAsJsonObject on a JsonObject returns the same object, so
                // asJsonObject1 refers to detail itself.
                JsonObject asJsonObject1 = detail.getAsJsonObject();
                // The total num comes from the top level of the response, not from detail.
                int num = jsonElement.getAsJsonObject().get("num").getAsInt();
                // detail 的每个键是日期，对应当天的记录列表
                ArrayList<ClubRecordBean> dataList = new ArrayList<>();

                if (asJsonObject1 != null) {
                    Set<Map.Entry<String, JsonElement>> entries = asJsonObject1.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entries) {
                        // The key is the day, even though the variable is named price. Each record
                        // parsed from that day's array is stamped with it through setDayTime. For
                        // example, a key whose array has three entries adds three beans, all
                        // carrying that key.
                        String price = entry.getKey();
                        ArrayList<ClubRecordBean> dayList = GsonUtils.fromJsonArray(asJsonObject1.get(price), ClubRecordBean.class);
                        for (ClubRecordBean clubRecordBean : dayList) {
                            clubRecordBean.setDayTime(price);
                        }
                        // The days are appended one after another in the order Gson's JsonObject
                        // keeps its keys, which is the order they appear in the response. The
                        // result is one flat list.
                        dataList.addAll(dayList);
                    }
                }

                String headImUrl = jsonElement.getAsJsonObject().get("gicon").getAsString();
                // The callback receives the slots in this order: index 0 is the record list, index
                // 1 is num, and index 2 is the group icon string.
                return new Object[]{dataList, num, headImUrl};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }
    /**
     *      群奖励间划转
     *
     * @param gid       群id
     * @param number    数量
     * @param recvUid   接收人
     *
     */
    public void transferGroupReward(String gid, String number, String recvUid,
                                        LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        // 群奖励间划转
        treeMap.put("method", "groupreward#transfer_groupreward");
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        treeMap.put("gid", gid);
        // The amount is forwarded exactly as the caller's string, with no parsing or checks here.
        treeMap.put("amount", number);
        treeMap.put("recv_uid", recvUid);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                String userGold = jsonElement.getAsJsonObject().get("user_gold").getAsString();
                String groupGold = jsonElement.getAsJsonObject().get("group_gold").getAsString();
                // 交易后群钱包描述
                String groupGoldDesc = jsonElement.getAsJsonObject().get("group_gold_desc").getAsString();
                // 交易后个人奖励描述
                String userGlodDesc = jsonElement.getAsJsonObject().get("user_gold_desc").getAsString();
                // Index 2 holds the group wallet description and index 3 holds the user's
                // description. This is the same layout that exchangeOrRechargeGroupReward returns.
                return new Object[]{userGold, groupGold, groupGoldDesc,userGlodDesc};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }


    /**
     *      兑换/充值群奖励
     *
     * @param type      1或2为充值，其他为兑换
     * @param gid       群id
     * @param number    数量
     */
    public void exchangeOrRechargeGroupReward(int type, String gid, String number,
                                        LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        //   充值和兑换
        if (type == 1 || type == 2) {
            treeMap.put("method", rechargeGroupRewardMethod);
        }else {
            treeMap.put("method", exchangeGroupRewardMethod);
        }
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        treeMap.put("gid", gid);
        treeMap.put("amount", number);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                String userGold = jsonElement.getAsJsonObject().get("user_gold").getAsString();
                String groupGold = jsonElement.getAsJsonObject().get("group_gold").getAsString();
                // 交易后个人奖励描述
                String userGoldDesc = jsonElement.getAsJsonObject().get("user_gold_desc").getAsString();
                // 交易后群钱包描述
                String groupGoldDesc = jsonElement.getAsJsonObject().get("group_gold_desc").getAsString();
                // The array has the same order as in transferGroupReward: user gold, group gold,
                // group description, then user description.
                return new Object[]{userGold, groupGold, groupGoldDesc,userGoldDesc};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }

    /**
     * 群钱包流水
     *
     * @param gid 要获取数据的群组id
     */
    public void fetchGroupWalletRecords(String gid, int filterTag, String filterDate,
                              int fromIndex, int pageSize, LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", groupWalletRecordMethod);
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing gid is sent as "". This
        // means the gid key is always present.
        if (TextUtils.isEmpty(gid)) {
            treeMap.put("gid", "");
        }else {
            treeMap.put("gid", gid + "");
        }
        treeMap.put("filter_tag", filterTag+"");
        // The filter date is sent as given. Tag, index and page size are converted from int to
        // text.
        treeMap.put("filter_date", filterDate);
        treeMap.put("from_index", fromIndex+"");
        treeMap.put("page_size", pageSize+"");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                int lastIndex = jsonElement.getAsJsonObject().get("last_record_index").getAsInt();
                // Each entry in record_list holds its own record list. These lists are flattened
                // in order, so two groups with 3 and 2 records give a list of 5.
                ArrayList<WalletRecordBean> dataList = GsonUtils.fromJsonArray(jsonElement.getAsJsonObject().get("record_list"), WalletRecordBean.class);
                List<WalletRecordBean.Record> recordList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    recordList.addAll(dataList.get(i).getRecordList());
                }
                // Index 0 is the flattened record list and index 1 is last_record_index from the
                // response.
                return new Object[]{recordList,lastIndex};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }

    /**
     * 流水明细接口
     *
     * @param gid 要获取数据的群组id
     * @param id 流水明细id
     * @param type 为0时不发送 type 参数
     */
    public void fetchPersonalWalletRecordDetail(String gid, int id, int type, LifecycleProvider lifecycle,
                                  ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", personalWalletRecordMethod);
        // Both branches put the same uid and differ only in gid, where a null or empty gid becomes
        // "".
        if (TextUtils.isEmpty(gid)) {
            treeMap.put("gid", "");
            treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        }else {
            treeMap.put("gid", gid);
            treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        }
        // A type of 0 leaves the type key out of the request entirely, instead of sending "0".
        if (type != 0) {
            treeMap.put("type", type+"");
        }
        treeMap.put("id", id+"");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // The whole response body is mapped to a single Record, which is returned as the
                // only slot.
                WalletRecordBean.Record record = GsonUtils.fromJson(jsonElement,WalletRecordBean.Record.class);
                return new Object[]{record};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }

    /**
     * Here uid is the acting user and memberuid is the member being removed from group gid.
     */
    public void deleteGroupMember(String memberUid, String gid, LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", deleteGroupMemberMethod);
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        treeMap.put("memberuid", memberUid);
        treeMap.put("gid", gid);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // The server's flag comes back as a boxed Integer at index 0. Reading what its
                // values mean is left to the callback.
                int result = jsonElement.getAsJsonObject().get("flag").getAsInt();
                return new Object[]{result};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }

    /**
     * Asks whether the current user has played in the poker room given as pokerid.
     */
    public void checkUserHasPlay(String pokerRoomId, LifecycleProvider lifecycle,
                                 ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", checkUserHasPlayMethod);
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        treeMap.put("pokerid", pokerRoomId);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // has_play is returned as an Integer at index 0 and is not converted to a boolean.
                int result = jsonElement.getAsJsonObject().get("has_play").getAsInt();
                return new Object[]{result};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }
    /**
     * 群成员昵称和推荐人描述修改
     */
    public void setGroupUserDesc(ChangeRemarksBean data, LifecycleProvider lifecycle,
                                      ResponseCallback callback) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", setGroupUserDescMethod);
        treeMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        // All four fields come from the ChangeRemarksBean. The member_id field names the member
        // whose group nickname and description are changed.
        treeMap.put("gid", data.getGid());
        treeMap.put("member_id", data.getMember_id());
        treeMap.put("gnick", data.getGnick());
        treeMap.put("gdesc", data.getGdesc());
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // The raw JsonElement is passed through unparsed, so the callback has to read
                // whatever fields it needs.
                return new Object[]{jsonElement};
            }
        });
        sendParamsRequest(treeMap, lifecycle, callback);
    }

}
