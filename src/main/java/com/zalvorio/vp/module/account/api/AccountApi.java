/*
 * Wraps the account endpoints of the server. Each public method fills a sorted TreeMap of string
 * parameters with a "method" name, and often the current user's uid, then hands it to
 * sendParamsRequest from ApiRequest with a lifecycle owner. uploadFile also builds a JSON body and
 * uses sendSignedRequest. Each method installs a ParseHelper on the callback that turns the
 * reply's data element into an Object[], which the caller reads by position. Passwords and the
 * captcha are MD5-hashed on the device before sending.
 */
package com.zalvorio.vp.module.account.api;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.base.bean.ServerBean;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpRequest;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.LoginInfoParser;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.zalvorio.vp.utils.Md5Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi extends ApiRequest {

    /**
     * The file is read and Base64-encoded once, and the same text goes into both the request JSON
     * under getBaseAttr and the signature map from getBaseSig. This keeps the signed values
     * identical to the sent ones. The result is [url, surl].
     */
    public void uploadFile(String path, String ftype, LifecycleProvider lifecycleProvider, final ResponseCallback callback) {
        JSONObject oJSONObject = HttpRequest.getBaseAttr();
        JSONObject request = new JSONObject();
        TreeMap params = HttpRequest.getBaseSig();
        try {
            String fileAttr = encodeFileBase64(path);
            request.put("method", "sysupload#sysuploadfile");
            request.put("uid", TApplication.getCurrentUser().getUid() + "");
            request.put("ftype", ftype);
            request.put("base64code", fileAttr);

            oJSONObject.put("request", request);

            // The signature map repeats every request field, including uid, so a field added to
            // the request must be added here as well.
            params.put("method", "sysupload#sysuploadfile");
            params.put("ftype", ftype);
            params.put("base64code", fileAttr);
            params.put("uid", TApplication.getCurrentUser().getUid() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                JsonObject jsonObject = data.getAsJsonObject();
                return new Object[]{GsonUtils.getString(jsonObject, "url"), GsonUtils.getString(jsonObject, "surl")};
            }
        });
        sendSignedRequest(oJSONObject, params, lifecycleProvider, callback);
    }

    /**
     * Reads the whole file into a buffer sized by available() and encodes it with NO_WRAP, so the
     * Base64 text has no line breaks inside the JSON string. Returns null on IOException.
     */
    private String encodeFileBase64(String paths) {
        String data = null;
        try {
            InputStream inputStream = new FileInputStream(paths);
            byte[] byteArray = new byte[inputStream.available()];
            inputStream.read(byteArray);

            inputStream.close();
            data = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void getUserStatus(LifecycleProvider lifecycleProvider, final ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                // Both status and game_type are read as required ints; the result is [status,
                // gameType].
                int status = data.getAsJsonObject().get("status").getAsInt();
                int gameType = data.getAsJsonObject().get("game_type").getAsInt();
                return new Object[]{status,gameType};
            }
        });
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "pokerabout#getuserstatus");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        sendParamsRequest(params, lifecycleProvider, callback);
    }

    /**
     * The password is sent only as its MD5 hash. The raw data element is returned unchanged, so
     * the caller handles the whole login payload.
     */
    public void loginByPhoneEmail(String phone_email, String password, LifecycleProvider lifecycleProvider, final ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data};
            }
        });
        TreeMap<String, String> params = new TreeMap<>();
        params.put("password", Md5Utils.md5(password));
        params.put("phone_email", phone_email);
        params.put("method","userlogin#login_phone_email");
        sendParamsRequest(params, lifecycleProvider, callback);
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo(LifecycleProvider lifecycleProvider, final ResponseCallback callback) {
        // The reply's baseinfo and platinfo are both mapped to UserBean.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", "" + TApplication.getCurrentUser().getUid());
        params.put("method",  "userinfo#getuserinfo");
        sendParamsRequest(params, lifecycleProvider, callback);

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {

                // Coins from the platinfo bean are copied into the baseinfo bean, and
                // modifynameinfo is attached as its nickname edit info; the result is [user,
                // userChips, gid].
                UserBean user = GsonUtils.fromJson(data.getAsJsonObject().get("baseinfo"), UserBean.class);
                UserBean userChips = GsonUtils.fromJson(data.getAsJsonObject().get("platinfo"), UserBean.class);
                UserBean.EditNickName nickName = GsonUtils.fromJson(data.getAsJsonObject().get("modifynameinfo"), UserBean.EditNickName.class);
                // kyc_state is optional: verify status is set only when the key is present.
                if (data.getAsJsonObject().get("kyc_state") != null){
                    user.setVerifyStatus(data.getAsJsonObject().get("kyc_state").getAsInt());
                }
                // gid is required; for a missing key Gson's get returns null, and getAsString then
                // fails.
                String gid = data.getAsJsonObject().get("gid").getAsString();
                user.setEditNickName(nickName);
                user.setCoins(userChips.getCoins());

                return new Object[]{user, userChips, gid};
            }
        });
    }

    public void getThirdPartyAddress(LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", "" + TApplication.getCurrentUser().getUid());
        // The result holds only the addr string.
        params.put("method", "userlogin#login_third_party_get_address");
        sendParamsRequest(params, lifecycleProvider, callback);

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data.getAsJsonObject().get("addr").getAsString()};
            }
        });
    }

    public void logout(LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method",  "userlogin#logout");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                // The result is [flag], read as an int.
                return new Object[]{data.getAsJsonObject().get("flag").getAsInt()};
            }
        });

        sendParamsRequest(params, lifecycleProvider, callback);
    }

    public void getServerConf(LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();

        params.put("method", "sysmisc#getserverconf");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");

        // The returned ServerBean carries only poker_ip. Array-shaped data and an empty poker_list
        // both give "[]"; otherwise poker_ip is the list's JSON text, such as a two-element array
        // printed as-is.
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                ServerBean serverBean = new ServerBean();
                if (data.isJsonArray()) {
                    serverBean.setPoker_ip("[]");
                } else {
                    JsonArray poker = data.getAsJsonObject().getAsJsonArray("poker_list");
                    if (poker.size() == 0) {
                        serverBean.setPoker_ip("[]");
                    } else {
                        serverBean.setPoker_ip(poker.toString());
                    }
                }
                return new Object[]{serverBean};
            }
        });

        sendParamsRequest(params, lifecycleProvider, callback);
    }

    public void sendCaptcha(String phone, String zone, LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#send_captcha");
        params.put("phone_email",  phone);
        // A null or empty zone is sent as "", so the parameter is always present as a string.
        if(TextUtils.isEmpty(zone)){
            params.put("zone", "");
        }else {
            params.put("zone",  zone);
        }
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data.getAsJsonObject().get("flag").getAsInt()};
            }
        });
        sendParamsRequest(params, lifecycleProvider, callback);
    }



    public void loginByPhoneCaptcha(String phone, String captcha, String zone, int isbackgrand, LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#login_phone_email_captcha");
        params.put("phone_email",  phone);
        params.put("captcha", captcha);
        // The int flag travels as the "type" string, for example 1 becomes "1".
        params.put("type", String.valueOf(isbackgrand));
        if(TextUtils.isEmpty(zone)){
            params.put("zone", "");
        }else {
            params.put("zone",  zone);
        }
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data};
            }
        });
        sendParamsRequest(params, lifecycleProvider, callback);
    }

    /** Binds a phone number and password: registers the account, whose reply is a login payload. */
    public void register(String phone, String password, String zone, int type, LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#register");
        params.put("phone_email",  phone);
        params.put("password",  Md5Utils.md5(password));
        // Zone gets the same empty-to-"" handling as the captcha calls.
        params.put("zone", TextUtils.isEmpty(zone) ? "" : zone);
        params.put("type", String.valueOf(type));
        // type 1 binds the phone to the logged-in third-party account.
        params.put("uid", String.valueOf(TApplication.getCurrentUser().getUid()));
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data};
            }
        });
        sendParamsRequest(params, lifecycleProvider, callback);
    }

    public void loginThirdParty(int platform, String platform_uid, String access_token, String access_token_secret,
                                LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#login_third_party");
        params.put("platform",  String.valueOf(platform));
        params.put("platform_uid", platform_uid);
        params.put("access_token", access_token);
        params.put("access_token_secret", access_token_secret);

        // The raw data is returned, as with the other login calls.
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data};
            }
        });
        sendParamsRequest(params, lifecycleProvider, callback);
    }

    public void registerThirdParty(String phone, String zone, String captcha, String gender, String nickname, String icon,
                                   int platform, String platform_uid, String access_token, String access_token_secret,
                                   LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#register_third_party");
        params.put("phone_email",  phone);
        params.put("zone",  zone);
        // The captcha is hashed and sent under "password", the same field name the password logins
        // use.
        params.put("password",  Md5Utils.md5(captcha));
        params.put("gender",  gender);
        params.put("nickname",  nickname);
        params.put("icon",  icon);
        params.put("platform",  String.valueOf(platform));
        params.put("platform_uid",  platform_uid);
        params.put("access_token",  access_token);
        params.put("access_token_secret",  access_token_secret);

        // Unlike the other login calls, the payload is applied to the session while parsing,
        // through LoginInfoParser. A JSONException is only printed, and the result is always [0].
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                try {
                    //拿userinfo存到sp
                    LoginInfoParser.applyLoginData(new JSONObject(data.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new Object[]{0};
            }
        });

        sendParamsRequest(params, lifecycleProvider, callback);
    }

    public void bindThirdPartyPhone(String phone, String zone, String password, int platform, String platform_uid,
                                    LifecycleProvider lifecycleProvider, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#third_party_binding_phone");
        params.put("phone_email",  phone);
        // Zone is passed through as given here, without the empty-to-"" step.
        params.put("zone",  zone);
        params.put("password",  Md5Utils.md5(password));
        params.put("platform",  String.valueOf(platform));
        params.put("platform_uid",  platform_uid);

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data};
            }
        });

        sendParamsRequest(params, lifecycleProvider, callback);
    }

    /**
     * access_short is sent as uid. The activity itself goes where the other methods pass a
     * LifecycleProvider.
     */
    public void loginByToken(String access_short, LoginActivity loginActivity, final ResponseCallback callback) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userlogin#login_token");
        params.put("uid",  access_short);

        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                return new Object[]{data};
            }
        });
        sendParamsRequest(params, loginActivity, callback);
    }
}
