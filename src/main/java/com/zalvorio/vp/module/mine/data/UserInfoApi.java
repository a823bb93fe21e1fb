/*
 * Sends three requests: the current user's profile update, the version check and the language
 * update. Each one first attaches a ParseHelper to the callback, which turns the response JSON
 * into the object the caller receives. updateBaseInfo builds its payload twice, once as a nested
 * JSONObject and once as a flat TreeMap whose einfo entry is the same info object as text, and it
 * passes both to sendSignedRequest. The other two go through sendMethodRequest and
 * sendParamsRequest.
 */
package com.zalvorio.vp.module.mine.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpRequest;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.mine.entity.MineBean;
import com.zalvorio.vp.module.mine.entity.UpdateInfo;
import com.zalvorio.vp.utils.FileBase64Utils;
import com.zalvorio.vp.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi extends ApiRequest {

    /**
     * Copies only non-empty arguments into the info object, so a null or empty argument leaves its
     * key out of the request. The genden argument is written under the key "gender".
     */
    private JSONObject buildInfoJson(String nickname,
                                     String usersig,
                                     String genden,
                                     String icon_default) {
        JSONObject info = new JSONObject();

        try {
            if (!TextUtils.isEmpty(nickname)) {
                info.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(usersig)) {
                info.put("usersig", usersig);
            }
            if (!TextUtils.isEmpty(genden)) {
                info.put("gender", genden);
            }
            if (!TextUtils.isEmpty(icon_default)) {
                info.put("icon_default", icon_default);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public void updateBaseInfo(String nickname,
                               String iconPath,
                               String usersig,
                               String genden,
                               String icon_default,
                               LifecycleProvider provider,
                               ResponseCallback callback) {

        JSONObject request = HttpRequest.getBaseAttr();
        JSONObject einfo = new JSONObject();
        TreeMap<String, String> requestMap = HttpRequest.getBaseSig();
        try {
            JSONObject info = buildInfoJson(nickname, usersig, genden, icon_default);
            if (!TextUtils.isEmpty(iconPath)) {
                info.put("iconcode", FileBase64Utils.encodeFileToBase64(iconPath));
            }
            einfo.put("method", "userinfo#updatebaseinfo");
            einfo.put("uid", TApplication.getCurrentUser().getUid());
            einfo.put("einfo", info);
            request.put("request", einfo);

            requestMap.put("method", "userinfo#updatebaseinfo");
            requestMap.put("uid", TApplication.getCurrentUser().getUid() + "");
            requestMap.put("einfo", info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parser wraps the response object in a MineBean. If that step throws JSONException,
        // it returns null instead of an array.
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                Object[] result=null;
                try {
                    MineBean mineBean=BaseBean.newInstance(MineBean.class,jsonElement.getAsJsonObject().toString());
                    result= new Object[]{mineBean};
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
        });

        sendSignedRequest(request, requestMap, provider, callback);
    }

    public void checkUpdate(LifecycleProvider provider, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // Gson maps the response onto UpdateInfo through its SerializedName annotations,
                // so "extra_urls" fills friendshipLink.
                return new Object[]{GsonUtils.fromJson(jsonElement,UpdateInfo.class)};
            }
        });
        sendMethodRequest("sysversion#getsysversion", provider, callback);
    }

    public void updateUserLang(LifecycleProvider provider, ResponseCallback callback){

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // The raw JsonElement is passed to the callback without being parsed.
                return new Object[]{jsonElement};
            }
        });

        TreeMap<String,String> param=new TreeMap<>();
        // With no current user, the request still goes out with an empty uid.
        if (null!=TApplication.getCurrentUser() ) {
            param.put("uid",""+TApplication.getCurrentUser().getUid());
        }else{
            param.put("uid","");
        }
        param.put("method","userinfo#update_user_lang");
        sendParamsRequest(param,provider,callback);
    }

    private final String methodUpdateProtection = "userinfo#update_self_protection";

    private final String methodIdleTime ="userinfo#user_idletime";

    private final String methodExclusion="userinfo#userset_exclusion";

}
