/*
 * Sends the app's server requests through the ApiRequests observables and subscribes the caller's
 * ResponseCallback to each one. The signed path hashes a sorted parameter map plus a fixed key
 * into a "sig" field and adds an access token to the JSON body. The other paths turn a map into a
 * body with HttpRequest. They differ in which ApiRequests entry they call and in whether the
 * request is tied to a lifecycle.
 */
package com.zalvorio.vp.base;

import com.zalvorio.vp.config.SignKeys;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpRequest;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.Md5Utils;

import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的最外层封装
 */
public class ApiRequest {

    /**
     * Only params feed the signature. jsonObject is sent as given, plus the "sig" and
     * "accesstoken" keys that this method writes into the caller's object. A JSONException is
     * printed and the request still goes out.
     */
    protected static void sendSignedRequest(JSONObject jsonObject, TreeMap<String, String> params, com.trello.rxlifecycle2.LifecycleProvider lifecycle, ResponseCallback callback) {
        String signStr = buildSignature(params);
        try {
            jsonObject.put("sig", signStr);
            if (TApplication.serverInfo != null) {
                jsonObject.put("accesstoken", TApplication.serverInfo.getAccessToken());
            } else {
                jsonObject.put("accesstoken", "YOUR_DEFAULT_ACCESS_TOKEN");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests.request(jsonObject.toString(), lifecycle)
                .subscribe(callback);
    }

    /**
     * The TreeMap iterates in ascending key order, so the input is stable. For example, {uid=7,
     * method=login} becomes "method=loginuid=7" followed by the sign key, with no separator
     * between pairs. A null value is appended as the text "null". Md5Utils.md5 then hashes the
     * whole string.
     */
    private static String buildSignature(TreeMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        Set<String> set = params.keySet();
        String value;
        for (String key : set) {
            value = params.get(key);
            sb.append(key).append("=").append(value);
        }

        sb.append(SignKeys.getSignKey());

        //用MD5生成签名
        String str = Md5Utils.md5(sb.toString());
        LogUtils.info("qf", "MD52:" + str);

        return str;
    }

    protected void sendMethodRequest(String method, com.trello.rxlifecycle2.LifecycleProvider lifecycle, ResponseCallback callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", method);
        if (TApplication.getCurrentUser() != null) {
            // uid is added only when getCurrentUser() is non-null, so requests made without a
            // current user carry only the method.
            map.put("uid", String.valueOf(TApplication.getCurrentUser().getUid()));
        }
        com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests.request(HttpRequest.getRequestData(map), lifecycle).subscribe(callback);
    }

    protected void sendParamsRequest(java.util.Map<String, ?> map, com.trello.rxlifecycle2.LifecycleProvider lifecycle, ResponseCallback callback) {
        String body = HttpRequest.getRequestData(map);

        // A null lifecycle goes to requestUnbound, which takes no lifecycle; any other lifecycle
        // is passed to request.
        if (null == lifecycle) {
            com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests.requestUnbound(body).subscribe(callback);
        } else {
            com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests.request(body, lifecycle).subscribe(callback);
        }
    }

    protected void sendObjectRequest(java.util.Map<String, ?> map, com.trello.rxlifecycle2.LifecycleProvider lifecycle, ResponseCallback callback) {
        com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests.request(HttpRequest.getRequestDataObject(map), lifecycle).subscribe(callback);
    }

    protected void sendObjectRequestV2(java.util.Map<String, ?> map, com.trello.rxlifecycle2.LifecycleProvider lifecycle, ResponseCallback callback){
        com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests.requestV2(HttpRequest.getRequestDataObject(map), lifecycle).subscribe(callback);
    }
}
