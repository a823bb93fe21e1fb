/*
 * Builds and sends wallet-related requests for the current user, and turns each JSON reply into an
 * Object[] for the caller's callback. Each method fills a TreeMap of string parameters that always
 * includes uid and a method name. It installs a ParseHelper on the supplied ResponseCallback and
 * hands both to the inherited sendParamsRequest. The array positions in each helper's result are
 * the contract with the callback: getWalletInfo yields four elements, getWalletRecords two, and
 * every other method one. TApplication.getCurrentUser() must return a user before any call, since
 * uid is read from it without a check.
 */
package com.zalvorio.vp.module.cashier.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.cashier.entity.CashierBean;
import com.zalvorio.vp.module.cashier.entity.RechargeOrBuyBean;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.club.entity.GroupWallteBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 钱包相关api
 */

public class WalletApi extends ApiRequest {
    /**
     * 拉取个人钱包信息
     */
    public void getWalletInfo(String id, LifecycleProvider lifecycle, ResponseCallback callback) {
        // A TreeMap keeps its keys sorted, so these parameters come out as gid, method, uid
        // whatever order they are put in.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        param.put("gid", id);
        String userInfoMethod = "userinfo#getwalletinfo";
        param.put("method", userInfoMethod);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement json) {
                List<CashierBean> groupWalletsList = null;// 群钱包
                CashierBean groupWallets = null;
                // group_wallets must be present, because isJsonArray is called on it directly. An
                // array becomes a list in element 0 and leaves element 2 null. Any other value is
                // parsed as one CashierBean into element 2 and leaves element 0 null.
                JsonElement group_wallets = json.getAsJsonObject().get("group_wallets");
                if (group_wallets.isJsonArray()) {
                    groupWalletsList = GsonUtils.fromJsonArray(group_wallets, CashierBean.class);
                } else {
                    groupWallets = GsonUtils.fromJson(group_wallets, CashierBean.class);
                }
                // The reply must contain both wallet and total_desc. The parsed personal wallet
                // then takes the total string, and the optional flags below, from top-level keys
                // beside it.
                JsonElement user_wallet_json = json.getAsJsonObject().get("wallet"); // 个人钱包
                CashierBean user_wallet = GsonUtils.fromJson(user_wallet_json, CashierBean.class);
                user_wallet.setTotal_money(json.getAsJsonObject().get("total_desc").getAsString());
                // Each flag is copied only when its key exists, so a missing key leaves the
                // matching int field at 0.
                if (json.getAsJsonObject().get("is_deposit") != null) {
                    user_wallet.setIsDeposit(json.getAsJsonObject().get("is_deposit").getAsInt());  //是否可以展示入账操作的icon
                }
                if (json.getAsJsonObject().get("is_withdraw") != null) {
                    user_wallet.setIsWithdraw(json.getAsJsonObject().get("is_withdraw").getAsInt());  //是否可以展示转账操作的icon
                }
                if (json.getAsJsonObject().get("can_enter") != null) {
                    user_wallet.setWithdraw_status(json.getAsJsonObject().get("can_enter").getAsInt());   //是否可入账
                }
                JsonElement userinfoBeanJson = json.getAsJsonObject().get("userinfo");

                UserBean userBean = null;
                // userinfo is optional; without it, element 3 of the result is null.
                if (userinfoBeanJson != null) {
                    userBean = GsonUtils.fromJson(userinfoBeanJson, UserBean.class);
                }
                // The order is: group wallet list, personal wallet, single group wallet, user.
                return new Object[]{groupWalletsList, user_wallet, groupWallets, userBean};
            }
        });
        sendParamsRequest(param, lifecycle, callback);
    }

    /**
     * 个人钱包--获取群钱包信息
     */
    public void getGroupWallet(String id, LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        param.put("gid", id);
        String userInfoMethod = "groupreward#groupwalletinfo";
        param.put("method", userInfoMethod);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement json) {
                Gson gson = new Gson();
                // The reply is turned back into text and parsed whole into GroupWallteBean with a
                // fresh Gson, and returned as the only element.
                GroupWallteBean groupWallet = gson.fromJson(json.toString(), GroupWallteBean.class);
                return new Object[]{groupWallet};

            }
        });
        sendParamsRequest(param, lifecycle, callback);
    }

    /**
     * 获取钻石列表
     */
    public void getDiamondList(LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        String userInfoMethod = "userinfo#get_diamondlist";
        param.put("method", userInfoMethod);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement json) {
                Gson gson = new Gson();
                RechargeOrBuyBean rechargeOrBuyBean = gson.fromJson(json.toString(), RechargeOrBuyBean.class);
                return new Object[]{rechargeOrBuyBean};
            }
        });
        sendParamsRequest(param, lifecycle, callback);
    }

    /**
     * 购买钻石
     */
    public void buyDiamond(String id, LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        param.put("item_id", id + "");
        String userInfoMethod = "userinfo#buydiamond";
        param.put("method", userInfoMethod);
        sendParamsRequest(param, lifecycle, callback);
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement json) {
                // The reply must carry an integer diamond key, which comes back boxed as element
                // 0.
                int diamond = json.getAsJsonObject().get("diamond").getAsInt();
                return new Object[]{diamond};
            }
        });
    }

    /**
     * 流水查询--按日期分页获取流水
     */
    public void getWalletRecords(int tag, String date, int from_index, int size, LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap<String, String> param = new TreeMap<>();
        String userInfoMethod = "userallrecord#personal_wallet_record";
        param.put("method", userInfoMethod);
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        // Every number is sent as a string. For example, tag 2, from_index 20 and size 10 become
        // "2", "20" and "10".
        param.put("filter_tag", tag + "");
        param.put("filter_date", date);
        param.put("from_index", from_index + "");
        param.put("page_size", size + "");

        sendParamsRequest(param, lifecycle, callback);

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement json) {
                int last_record_index = json.getAsJsonObject().get("last_record_index").getAsInt();
                // Each group's records are appended in the server's order, so groups of 3 and 2
                // records give one list of 5. The group's record_date and revenue are dropped
                // here.
                List<WalletRecordBean> oldRecordList = GsonUtils.fromJsonArray(json.getAsJsonObject().get("record_list"), WalletRecordBean.class);
                List<WalletRecordBean.Record> newRecordList = new ArrayList();
                for (int i = 0; i < oldRecordList.size(); i++) {
                    newRecordList.addAll(oldRecordList.get(i).getRecordList());
                }
                // Element 0 is the flat Record list, and element 1 is last_record_index from the
                // reply, boxed as an Integer.
                return new Object[]{newRecordList, last_record_index};
            }
        });
    }

}
