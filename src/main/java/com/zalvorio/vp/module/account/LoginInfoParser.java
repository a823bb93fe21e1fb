/*
 * Turns a login reply into session state. It caches the raw reply in shared preferences, then
 * builds a UserBean from baseinfo and a ServerBean from serverinfo, gzconf, urlconf and
 * switchconf. Next it starts the game config load and publishes both beans and topage as static
 * fields on TApplication. Those fields are assigned only at the very end, so if a strict read
 * throws, the previous session objects stay in place even though the raw reply is already saved.
 */
package com.zalvorio.vp.module.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvorio.vp.base.bean.ServerBean;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpUtils;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.GameConfigLoader;
import com.zalvorio.vp.utils.GsonUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoParser {

    public static void applyLoginData(JSONObject resp) throws JSONException {
        JSONObject jsonObject = resp;
        // The reply is saved before any parsing, so it is stored even when a later step throws.
        SharedPrefs.getDefault().putString2("userinfo", jsonObject.toString());

        Gson gson = new Gson();
        // baseinfo is taken as a string and mapped by Gson; the setters below then overwrite
        // fields with top-level values from the reply.
        UserBean userBean = gson.fromJson(jsonObject.optString("baseinfo"), UserBean.class);

        userBean.setKycStatus(jsonObject.optInt("kyc_verify"));
        userBean.setService_account(jsonObject.optString("service_account"));
        userBean.setService_icon(jsonObject.optString("service_icon"));
        userBean.setPresent_diamond(jsonObject.optInt("present_diamond"));
        userBean.setPresent_gold(jsonObject.optInt("present_gold"));
        // Unlike the opt reads, getJSONObject and getString throw JSONException when share_data or
        // share_url is missing, which aborts the whole method.
        userBean.setShare_url(jsonObject.getJSONObject("share_data").getString("share_url"));

        // optString gives "" for a missing key, and new JSONObject("") throws. This makes
        // serverinfo, gzconf, urlconf and switchconf effectively required, each as a JSON object
        // text.
        JSONObject serverjson = new JSONObject(jsonObject.optString("serverinfo"));
        JSONArray pokerlist = serverjson.optJSONArray("poker_list");
        ServerBean serverBean = new ServerBean();
        JSONObject chatserver = serverjson.optJSONObject("chat");
        if (chatserver != null) {
            serverBean.setChat_ip(chatserver.optString("ip"));
            serverBean.setChat_port(chatserver.optInt("port"));
            // Backup domains are read only when a chat block exists. The first entry replaces the
            // API base URL, so a two-item list switches requests to its first item; an empty list
            // changes nothing.
            if(!TextUtils.isEmpty(serverjson.optString("backup_domains"))) {
                List<String> backup_domains = GsonUtils.fromJsonList(serverjson.optString("backup_domains"), String.class);
                serverBean.setBackup_domains(backup_domains);

                if(backup_domains.size() > 0){
                    HttpUtils.setServerApiUrl(backup_domains.get(0));
                }
            }
        }
        if (pokerlist != null) {
            // The poker list is stored as its JSON array text and is not parsed here.
            serverBean.setPoker_ip(pokerlist.toString());
        }
        serverBean.setAuthToken(jsonObject.optString("authtoken"));
        serverBean.setAccessToken(jsonObject.optString("accesstoken"));
        serverBean.setChatSig(jsonObject.optString("chatsig"));


        JSONObject gzconf = new JSONObject(jsonObject.optString("gzconf"));
        JSONObject pokerconf = gzconf.optJSONObject("poker");
        // A missing poker block becomes an empty object, so the url is read as "" and the time as
        // 0 instead of failing.
        if (pokerconf == null) {
            pokerconf = new JSONObject();
        }
        serverBean.setPoker_config_url(pokerconf.optString("url"));
        serverBean.setPoker_config_time(pokerconf.optInt("time"));

        serverBean.setPlat(jsonObject.optString("plat"));
        serverBean.setPlatid(jsonObject.optString("platid"));

        JSONObject urlconf = new JSONObject(jsonObject.optString("urlconf"));
        serverBean.setIpaynow(urlconf.optString("ipaynow"));
        serverBean.setAlipay(urlconf.optString("alipay"));
        serverBean.setUpload(urlconf.optString("upload"));
        serverBean.setReview_url(urlconf.optString("review"));
        serverBean.setWithdraw_rule_url(urlconf.optString("rules_link_wallet"));
        serverBean.setFaq_url(urlconf.optString("faqs"));
        serverBean.setFaq_pdf(urlconf.optString("faqs_download"));
        serverBean.setWithdraw_rule_pdf(urlconf.optString("rules_link_wallet_download"));
        serverBean.setAbout_us_url(urlconf.optString("about_pokio"));
        serverBean.setAbout_club_url(urlconf.optString("pokio_clubs"));
        serverBean.setKyc_example_url(urlconf.optString("kyc_example"));
        serverBean.setQuestion_url(urlconf.optString("questions"));
        serverBean.setRules_url(urlconf.optString("rules"));
        serverBean.setAbout_union(urlconf.optString("about_union"));
        serverBean.setRules_pdf(urlconf.optString("rules_download"));
        serverBean.setPayUrl(urlconf.optString("bambora_url"));

        serverBean.setContact_link_facebook(urlconf.optString("contact_link_facebook"));
        serverBean.setContact_link_twitter(urlconf.optString("contact_link_twitter"));
        serverBean.setContact_link_whatsapp(urlconf.optString("contact_link_whatsapp"));
        serverBean.setContact_link_messenger(urlconf.optString("contact_link_messenger"));

        //platinfo
        String platinfoStr = jsonObject.optString("platinfo");
        // platinfo is parsed only when its text starts with a brace. An absent key gives "" and is
        // skipped, leaving coins as mapped from baseinfo.
        if (platinfoStr.startsWith("{")) {
            JSONObject platinfo = new JSONObject(platinfoStr);
            if (platinfo != null) {
                userBean.setCoins(platinfo.optString("coins"));
            }
        }

        JSONObject switchconfjson = new JSONObject(jsonObject.optString("switchconf"));
        serverBean.setThirdpay(switchconfjson.optString("thirdpay"));
        serverBean.setStoreopen(switchconfjson.optString("storeopen"));

        // The loader receives the url and time set above; without a poker block these are "" and
        // 0.
        GameConfigLoader.getInstance().load(serverBean.getPoker_config_url(), serverBean.getPoker_config_time());

        // Publishing happens last, so other code never sees a half-built pair of beans from this
        // reply.
        TApplication.serverInfo = serverBean;
        TApplication.currentUser = userBean;
        TApplication.launchCount = jsonObject.optInt("topage");
    }
}
