/*
 * Builds and sends the message-centre server requests for the current user. Each method puts a
 * method name and the user's uid into a TreeMap, which keeps the keys in sorted order. It then
 * sets a ParseHelper on the callback before handing the map and lifecycle to sendParamsRequest.
 * The paged list calls flatten a server array of day-keyed objects into one list, put the day
 * label only on each day's first item, and return that list with last_record_index. The remaining
 * calls return a flag, an accept result with its trans_no, one bean parsed from the whole body, or
 * nothing.
 */
package com.zalvorio.vp.module.message.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.message.entity.ClubDealMsgBean;
import com.zalvorio.vp.module.message.entity.MessageWallet;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceBean;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceDetailBean;
import com.zalvorio.vp.module.message.entity.PokerGroupServiceFeeBean;
import com.zalvorio.vp.module.message.entity.SystemMsgBean;
import com.zalvorio.vp.module.message.entity.TableMsgBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MessageApi extends ApiRequest {
    /**
     * Fetches a page of inform messages from from_index with page_size passed through. The
     * callback receives {List<ClubDealMsgBean>, last_record_index}.
     */
    public void getInformMsg(int from_index, int page_size, LifecycleProvider lifecycle, ResponseCallback callback) {
        Map<String,String> params = new TreeMap<>();
        params.put("method","messages#get_inform_msg");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("from_index",from_index+"");
        params.put("page_size",page_size+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                // Read first and unconditionally: a body without last_record_index fails here with
                // a NullPointerException before any item is parsed.
                int last_record_index = body.getAsJsonObject().get("last_record_index").getAsInt();
                // getAsJsonArray returns null when "inform" is absent, and the check below then
                // leaves walletItems empty instead of failing.
                JsonArray array = body.getAsJsonObject().getAsJsonArray("inform");
                List<ClubDealMsgBean> walletItems = new ArrayList<>();
                if (array != null) {
                    for (int i=0;i<array.size();i++){
                        JsonObject dayObject = array.get(i).getAsJsonObject();
                        // Each array element is an object whose keys are day labels mapping to
                        // message arrays. For [{"d1":[a,b]},{"d2":[c]}] the output is a, b, c with
                        // mtime "d1", "", "d2".
                        for (Map.Entry<String, JsonElement> entry : dayObject.entrySet()) {
                            String dayDate = entry.getKey();
                            List<ClubDealMsgBean> items = GsonUtils.fromJsonArray(dayObject.get(dayDate), ClubDealMsgBean.class);
                            for (int j=0;j<items.size();j++){
                                ClubDealMsgBean item = items.get(j);
                                // Only a day's first message carries the day label; the rest get
                                // an empty string, so each label appears once per group in the
                                // flat list.
                                item.setMtime(j==0? dayDate : "");
                                walletItems.add(item);
                            }
                        }

                    }
                }
                // The result order is list then index; callers read the values back by position.
                return new Object[]{walletItems,last_record_index}; // 返回多个对象用"逗号隔开"
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * 删除消息
     * @param msg_type 信息类型
     * @param msg_id 消息 id
     * @param inform_type 通知类型
     * @param lifecycle
     * @param callback
     */
    public void deleteMsg(int msg_type , int msg_id , String inform_type , LifecycleProvider lifecycle, ResponseCallback callback) {
        // Deletes one message identified by msg_type and msg_id; the callback receives the
        // server's flag as its only value.
        Map<String,String> params = new TreeMap<>();
        params.put("method","messages#msg_delete");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("msg_type",msg_type+"");
        params.put("msg_id",msg_id+"");
        // String concatenation turns a null inform_type into the text "null" rather than leaving
        // the value null.
        params.put("inform_type",inform_type+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                // A body without "flag" throws NullPointerException here.
                int flag = body.getAsJsonObject().get("flag").getAsInt();
                return new Object[]{flag}; // 返回多个对象用"逗号隔开"
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * Sends gid, fuid, mid and act for the current user. The parser ignores the body and returns
     * an empty array, so the callback gets no values.
     */
    public void dealInviteGroupMsg(String gid, String fuid, int mid, int act , LifecycleProvider lifecycle, ResponseCallback callback) {
        Map<String,String> params = new TreeMap<>();
        params.put("method","userfriends#dealinvitegroupmsg");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        // gid and fuid go in as given, so a null argument is stored as a null value, which TreeMap
        // accepts.
        params.put("gid",gid);
        params.put("fuid",fuid);
        params.put("mid",mid+"");
        params.put("act",act+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                return new Object[0];
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * Same paging and day-grouping as getInformMsg, with get_type also passed to the server. Items
     * are MessageWallet, and the label goes through setMsgTime.
     */
    public void getWalletMsg(int get_type , int from_index , int page_size , LifecycleProvider lifecycle, ResponseCallback callback) {
        Map<String,String> params = new TreeMap<>();
        params.put("method","messages#get_wallet_msg");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("from_index",from_index+"");
        params.put("page_size",page_size+"");
        params.put("get_type",get_type+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                int last_record_index = body.getAsJsonObject().get("last_record_index").getAsInt();
                // Unlike getAsJsonArray, get("msgs").getAsJsonArray() throws when "msgs" is
                // missing (NullPointerException) or is not an array (IllegalStateException).
                JsonArray array = body.getAsJsonObject().get("msgs").getAsJsonArray();
                List<MessageWallet> walletItems = new ArrayList<>();
                if (array != null) {
                    for (int i=0;i<array.size();i++){
                        JsonObject dayObject = array.get(i).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : dayObject.entrySet()) {
                            String dayDate = entry.getKey();
                            List<MessageWallet> items = GsonUtils.fromJsonArray(dayObject.get(dayDate), MessageWallet.class);
                            for (int j=0;j<items.size();j++){
                                MessageWallet item = items.get(j);
                                // For a day holding three entries, the first gets the day key and
                                // the next two get "".
                                item.setMsgTime(j==0? dayDate : "");
                                walletItems.add(item);
                            }
                        }

                    }
                }
                return new Object[]{walletItems,last_record_index}; // 返回多个对象用"逗号隔开"
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * 获取 消息中心 游戏消息
     * @param from_index
     * @param page_size
     * @param lifecycle
     * @param callback
     */
    public void getGameMsg(int from_index , int page_size , LifecycleProvider lifecycle, ResponseCallback callback) {
        // Same request and parse shape as getWalletMsg without get_type. The callback receives
        // {List<TableMsgBean>, last_record_index}.
        Map<String,String> params = new TreeMap<>();
        params.put("method","messages#get_game_msg");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("from_index",from_index+"");
        params.put("page_size",page_size+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                int last_record_index = body.getAsJsonObject().get("last_record_index").getAsInt();
                // A missing or non-array "msgs" fails here just as in getWalletMsg.
                JsonArray array = body.getAsJsonObject().get("msgs").getAsJsonArray();
                List<TableMsgBean> walletItems = new ArrayList<>();
                if (array != null) {
                    for (int i=0;i<array.size();i++){
                        JsonObject dayObject = array.get(i).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : dayObject.entrySet()) {
                            String dayDate = entry.getKey();
                            List<TableMsgBean> items = GsonUtils.fromJsonArray(dayObject.get(dayDate), TableMsgBean.class);
                            for (int j=0;j<items.size();j++){
                                TableMsgBean item = items.get(j);
                                item.setMsgTime(j==0? dayDate : "");
                                walletItems.add(item);
                            }
                        }

                    }
                }
                return new Object[]{walletItems,last_record_index}; // 返回多个对象用"逗号隔开"
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * 获取 消息中心 系统消息
     * @param from_index
     * @param page_size
     * @param lifecycle
     * @param callback
     */
    public void getSysMsg(int from_index , int page_size , LifecycleProvider lifecycle, ResponseCallback callback) {
        // Same shape as getGameMsg for system messages. The callback receives
        // {List<SystemMsgBean>, last_record_index}.
        Map<String,String> params = new TreeMap<>();
        params.put("method","messages#get_sys_msg");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("from_index",from_index+"");
        params.put("page_size",page_size+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                int last_record_index = body.getAsJsonObject().get("last_record_index").getAsInt();
                JsonArray array = body.getAsJsonObject().get("msgs").getAsJsonArray();
                List<SystemMsgBean> walletItems = new ArrayList<>();
                if (array != null) {
                    for (int i=0;i<array.size();i++){
                        JsonObject dayObject = array.get(i).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : dayObject.entrySet()) {
                            String dayDate = entry.getKey();
                            List<SystemMsgBean> items = GsonUtils.fromJsonArray(dayObject.get(dayDate), SystemMsgBean.class);
                            for (int j=0;j<items.size();j++){
                                SystemMsgBean item = items.get(j);
                                // The first item of each day keeps the day key as its time; the
                                // following items are blanked.
                                item.setMsgTime(j==0? dayDate : "");
                                walletItems.add(item);
                            }
                        }

                    }
                }
                return new Object[]{walletItems,last_record_index}; // 返回多个对象用"逗号隔开"
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * 接受代充
     * @param wallet
     * @param lifecycle
     * @param callback
     */
    public void auditGroupReward( MessageWallet wallet , LifecycleProvider lifecycle, ResponseCallback callback) {
        // Sends the wallet entry's gid and trans_no. The callback receives {accept, trans_no} as
        // read from the response body.
        Map<String,String> params = new TreeMap<>();
        params.put("method","groupreward#audit_groupreward");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        // The +"" means a null gid or trans_no reaches the server as the text "null".
        params.put("gid",wallet.getGid()+"");
        params.put("trans_no",wallet.getTrans_no()+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                // Both members are required: a missing "accept" or "trans_no" throws
                // NullPointerException before the array is built.
                boolean accept = body.getAsJsonObject().get("accept").getAsBoolean();
                String trans_no = body.getAsJsonObject().get("trans_no").getAsString();
                return new Object[]{accept,trans_no}; // 返回多个对象用"逗号隔开"
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * Requests the service-fee record for the game referenced by a wallet entry, sending its gid,
     * pokerid, is_agent and game_type.
     */
    public void getPokerGroupServiceFee(MessageWallet wallet , LifecycleProvider lifecycle, ResponseCallback callback) {
        Map<String,String> params = new TreeMap<>();
        params.put("method","userallrecord#poker_group_service_fee");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        // gid and pokerid are stored without +"", so null values stay null here, while is_agent
        // and game_type are converted to text.
        params.put("gid",wallet.getGid());
        params.put("pokerid",wallet.getPokerid());
        params.put("is_agent",wallet.getIs_agent()+"");
        params.put("game_type",wallet.getGame_type()+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                // The body is serialized back to JSON text and mapped onto one bean; the callback
                // receives it as the single array element.
                Gson gson = new Gson();
                PokerGroupServiceFeeBean bean = gson.fromJson(body.toString(), PokerGroupServiceFeeBean.class);
                return new Object[]{bean};
            }
        });

        sendParamsRequest(params, lifecycle, callback);

    }

    /**
     * 获取保险订单 数据
     * @param wallet
     * @param lifecycle
     * @param callback
     */
    public void getPokerGroupInsurance(MessageWallet wallet , LifecycleProvider lifecycle, ResponseCallback callback) {
        // Same parameters as getPokerGroupServiceFee, but it names the insurance method and maps
        // the body onto PokerGroupInsuranceBean.
        Map<String,String> params = new TreeMap<>();
        params.put("method","userallrecord#poker_group_insurance");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("gid",wallet.getGid());
        params.put("pokerid",wallet.getPokerid());
        params.put("is_agent",wallet.getIs_agent()+"");
        params.put("game_type",wallet.getGame_type()+"");
        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                // A fresh Gson per response maps the whole body onto the bean; fields absent from
                // the JSON keep their defaults.
                Gson gson = new Gson();
                PokerGroupInsuranceBean bean = gson.fromJson(body.toString(), PokerGroupInsuranceBean.class);
                return new Object[]{bean};
            }
        });

        sendParamsRequest(params, lifecycle, callback);
    }

    /**
     * 获取 保险成员详情
     * @param wallet
     * @param guid
     * @param lifecycle
     * @param callback
     */
    public void getPokerUserInsuranceDetail(MessageWallet wallet , String guid , LifecycleProvider lifecycle, ResponseCallback callback) {
        // Adds guid to the getPokerGroupInsurance parameters for one member's detail. Insertion
        // order does not matter because the TreeMap keeps the keys sorted.
        Map<String,String> params = new TreeMap<>();
        params.put("method","userallrecord#poker_user_insurance_detail");
        params.put("uid",TApplication.getCurrentUser().getUid()+"");
        params.put("gid",wallet.getGid());
        params.put("guid",guid);
        params.put("pokerid",wallet.getPokerid());

        params.put("game_type",wallet.getGame_type()+"");
        params.put("is_agent",wallet.getIs_agent()+"");

        callback.setParseHelper(new ParseHelper() {

            @Override
            public Object[] parse(JsonElement body) {
                // The result is a one-element array holding the PokerGroupInsuranceDetailBean
                // mapped from the full body.
                Gson gson = new Gson();
                PokerGroupInsuranceDetailBean bean = gson.fromJson(body.toString(), PokerGroupInsuranceDetailBean.class);
                return new Object[]{bean};
            }
        });

        sendParamsRequest(params, lifecycle, callback);
    }


}
