/*
 * Builds the parameter maps for registration-related server calls and hands each one to
 * sendParamsRequest. Before sending, each method installs a ParseHelper on the callback that turns
 * the response JSON into the Object[] the callback receives. Parameters go into a TreeMap, which
 * keeps them ordered by key, and each map carries a method entry naming the server action. The
 * check, reset and register-login calls return the response's integer flag, the country call
 * returns a list of CountryCodeBean, and the register call applies the login data and returns 0.
 */
package com.zalvorio.vp.module.account.module.register.api;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.LoginInfoParser;
import com.zalvorio.vp.module.mine.entity.CountryCodeBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.FileBase64Utils;
import com.zalvorio.vp.utils.GsonUtils;
import com.zalvorio.vp.utils.Md5Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :  注册
 */
public class RegisterApi extends ApiRequest {

    public RegisterApi() {
    }

    /**
     * 检测用户手机号和邮箱
     *
     * @param phoneEmail 手机邮箱
     * @param zone       区号
     * @param plat       平台类型
     * @param p          生命周期
     * @param callback   回调
     */
    public void requestRegisterCheck(String phoneEmail, String zone,
                                     int plat, LifecycleProvider p,
                                     ResponseCallback callback) {

        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("method", "userlogin#register_check");
        paramsMap.put("phone_email", phoneEmail);
        // A null or empty zone is sent as an empty string, so the zone key is present in every
        // request that has one.
        if (TextUtils.isEmpty(zone)) {
            paramsMap.put("zone", "");
        } else {
            paramsMap.put("zone", zone);
        }
        paramsMap.put("plat", plat + "");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement e) {
                // The response must be an object with a numeric flag member; if flag is absent,
                // get returns null and parsing throws.
                int flag = e.getAsJsonObject().get("flag").getAsInt();
                return new Object[]{flag};
            }
        });
        sendParamsRequest(paramsMap, p, callback);
    }

    /**
     * 注册
     *
     * @param userBean    用户信息
     * @param iconDefault 默认头像标识
     * @param p           生命周期
     * @param callback    回调
     */
    public void requestRegister(UserBean userBean, String iconDefault
            , LifecycleProvider p, ResponseCallback callback) {
        final String head = userBean.getHead();
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("method", "userlogin#register");
        paramsMap.put("phone_email", userBean.getPhone());
        String zone = userBean.getZone();
        if (TextUtils.isEmpty(zone)) {
            paramsMap.put("zone", "");
        } else {
            paramsMap.put("zone", zone);
        }
        // The icon key is sent only when head is non-empty; the head value is passed to
        // FileBase64Utils.encodeFileToBase64 and that result is sent instead.
        if (!TextUtils.isEmpty(head)) {
            String icon = FileBase64Utils.encodeFileToBase64(head);
            paramsMap.put("icon", icon);
        }
        String password = userBean.getPassword();
        // The password is always sent as an MD5 digest; a null or empty password is sent as the
        // digest of the empty string rather than left out.
        if (!TextUtils.isEmpty(password)) {
            paramsMap.put("password", Md5Utils.md5(password));
        } else {
            paramsMap.put("password", Md5Utils.md5(""));
        }
        paramsMap.put("nickname", userBean.getNickname());
        paramsMap.put("icon_default", iconDefault);
        // Gender is turned into a string by concatenation, for example gender 1 becomes "1"; the
        // uid is handled the same way below.
        paramsMap.put("gender", userBean.getGender() + "");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement e) {
                // The response is re-serialised and parsed as an org.json JSONObject because
                // LoginInfoParser.applyLoginData takes that type. A JSONException is only printed,
                // and the callback receives 0 in either case.
                try {
                    JSONObject json = new JSONObject(e.toString());
                    LoginInfoParser.applyLoginData(json);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                return new Object[]{0};
            }
        });
        sendParamsRequest(paramsMap, p, callback);
    }

    /**
     * 重置密码
     *
     * @param phoneEmail  用户名（邮箱、手机号）
     * @param zone        区号
     * @param newPassword 新密码
     * @param captcha     验证码
     * @param p           生命周期
     * @param callback    回调
     */
    public void requestResetPassword(String phoneEmail, String zone,
                                     String newPassword, String captcha,
                                     LifecycleProvider p,
                                     ResponseCallback callback) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("method", "userlogin#reset_password");
        paramsMap.put("phone_email", phoneEmail);
        if (TextUtils.isEmpty(zone)) {
            paramsMap.put("zone", "");
        } else {
            paramsMap.put("zone", zone);
        }
        // Unlike registration, the new password has no empty check, so the value is passed
        // straight to Md5Utils.md5.
        paramsMap.put("new_password", Md5Utils.md5(newPassword));
        paramsMap.put("captcha", captcha);

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement e) {
                int flag = e.getAsJsonObject().get("flag").getAsInt();
                return new Object[]{flag};
            }
        });
        sendParamsRequest(paramsMap, p, callback);
    }

    /**
     * 获取国家码
     *
     * @param p        生命周期
     * @param callback 回调
     */
    public void requestCountryCodes(LifecycleProvider p,
                                    ResponseCallback callback) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("method", "userlogin#get_country_code");

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement e) {
                // Expects the response object to hold the list under the key country; each element
                // is mapped to CountryCodeBean by GsonUtils.fromJsonArray.
                ArrayList<CountryCodeBean> list = GsonUtils.fromJsonArray(e.getAsJsonObject().get("country"),
                        CountryCodeBean.class);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setName(list.get(i).getName());
                }
                return new Object[]{
                        list
                };
            }
        });
        sendParamsRequest(paramsMap, p, callback);
    }

    public void requestRegisterLogin(LifecycleProvider p, ResponseCallback callback) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("method", "userlogin#register_login");
        // The uid comes from TApplication.getCurrentUser(), so this call needs a current user to
        // be set.
        paramsMap.put("uid", TApplication.getCurrentUser().getUid() + "");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement e) {
                int flag = e.getAsJsonObject().get("flag").getAsInt();
                return new Object[]{
                        flag
                };
            }
        });
        sendParamsRequest(paramsMap, p, callback);
    }

}
