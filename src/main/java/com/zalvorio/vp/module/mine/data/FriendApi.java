/*
 * Builds two friend-related requests as key-value maps and passes each to the inherited
 * sendParamsRequest with the caller's lifecycle provider and callback. Each map holds a "method"
 * name that selects the server action, plus the current user's uid, so a user must be signed in
 * before either call.
 */
package com.zalvorio.vp.module.mine.data;

import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.TApplication;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

/**
 * 纯网络获取数据，不对数据进行处理，直接返回上层
 */

public class FriendApi extends ApiRequest {
    //申请添加好友
    public void applyAddFriend(String uid, String message, LifecycleProvider provider, ResponseCallback callback) {
        // The TreeMap keeps the parameters ordered by key name; "uid" is the sender and "fuid" is
        // the user who receives the request.
        TreeMap<String,String> requestMap=new TreeMap<>();
        requestMap.put("method","userfriends#applyaddfriend");
        requestMap.put("uid",""+ TApplication.getCurrentUser().getUid());
        requestMap.put("fuid",uid);
        requestMap.put("message",message);
        sendParamsRequest(requestMap,provider,callback);
    }

    //设置用户群内的昵称和描述
    public void setGroupMemberDesc(String gnick,
                                   String gdesc,  String member_id, String gid,
                                   LifecycleProvider lifecycleProvider,
                                   ResponseCallback responseCallback){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#set_group_user_desc");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        // member_id names the member whose group nickname and description change, while uid is the
        // current user making the change.
        params.put("member_id", member_id);
        params.put("gnick", gnick);
        params.put("gdesc", gdesc);
        params.put("gid", gid);

        sendParamsRequest(params,lifecycleProvider,responseCallback);
    }
}
