// Part of the stand-in of the app's server (not rebuilt): the account flow, on in-memory accounts.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvorio.stub.server.ApiServer.Call;
import com.zalvorio.stub.server.ApiServer.Refusal;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Version check, captcha, register, the logins (password, phone code, saved uid, third party),
 * password reset, user status, user info and upload. Error codes are those the app routes:
 * -4 no such account (LoginActivity opens the register / third-party profile path), -8 wrong
 * password, -6 wrong verification code, -10 account already registered.
 */
public class AccountMethods {

    public static final int NO_ACCOUNT = -4;
    public static final int WRONG_PASSWORD = -8;
    public static final int WRONG_CAPTCHA = -6;
    public static final int ALREADY_REGISTERED = -10;

    /** One user. Passwords are kept as the MD5 the app sends. */
    public static class Account {
        public int uid;
        public String phone = "";
        public String zone = "";
        public String password = "";
        public String nickname = "";
        public String icon = "";
        public int iconDefault;
        public int gender;
        public String usersig = "";
        public String platformUid = "";
        public String lang = "";
        public long coins;
        public String accessToken = "";
        public String gid = "";
        /** 0, or the code every login of this account is refused with (an account state the server keeps). */
        public int refusal;
        public String refusalText = "";
    }

    static final Map<Integer, Account> ACCOUNTS = new LinkedHashMap<>();
    static final Map<String, String> CAPTCHAS = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextUid = 100001;
    /** The newest version the stand-in publishes and its package URL ("" = no update). */
    public static int latestVersion = 0;
    public static String apkUrl = "";
    /** 1 = a forced update, anything else an optional one. */
    public static int updateType = 0;

    static void register() {
        ApiServer.method("sysversion#getsysversion", AccountMethods::version);
        ApiServer.method("userlogin#send_captcha", AccountMethods::sendCaptcha);
        ApiServer.method("userlogin#register_check", c -> ApiServer.flag(byPhone(c.param("phone_email")) != null ? 1 : 0));
        ApiServer.method("userlogin#register", AccountMethods::registerAccount);
        ApiServer.method("userlogin#login_phone_email", AccountMethods::loginByPassword);
        ApiServer.method("userlogin#login_phone_email_captcha", AccountMethods::loginByCaptcha);
        ApiServer.method("userlogin#login_token", c -> loginPayload(checkState(account(c.uid()))));
        ApiServer.method("userlogin#login_third_party", AccountMethods::loginThirdParty);
        ApiServer.method("userlogin#register_third_party", AccountMethods::registerThirdParty);
        ApiServer.method("userlogin#third_party_binding_phone", AccountMethods::bindPhone);
        ApiServer.method("userlogin#reset_password", AccountMethods::resetPassword);
        ApiServer.method("userlogin#register_login", c -> ApiServer.flag(ACCOUNTS.containsKey(c.uid()) ? 1 : 0));
        ApiServer.method("userlogin#get_country_code", c -> countries());
        ApiServer.method("userlogin#logout", c -> {
            account(c.uid()).accessToken = ""; // the session ends
            return ApiServer.flag(1);
        });
        ApiServer.method("userlogin#login_third_party_get_address", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("addr", shareUrl(account(c.uid())));
            return o;
        });
        ApiServer.method("pokerabout#getuserstatus", AccountMethods::userStatus);
        ApiServer.method("sysmisc#getserverconf", c -> {
            JsonObject o = new JsonObject();
            o.add("poker_list", new JsonArray());
            return o;
        });
        ApiServer.method("sysupload#sysuploadfile", AccountMethods::upload);
        ApiServer.method("userinfo#getuserinfo", c -> userInfo(account(c.uid())));
        ApiServer.method("userinfo#updatebaseinfo", AccountMethods::updateBaseInfo);
        ApiServer.method("userinfo#update_user_lang", AccountMethods::updateLang);
    }

    // ---- state

    /** Publishes a new version: its package is served from this server; type 1 makes it forced. */
    public static synchronized String publishVersion(int version, int type, byte[] apk) {
        latestVersion = version;
        updateType = type;
        apkUrl = apk == null ? "" : Files.store(apk, ".apk");
        return apkUrl;
    }

    /** Creates an account; used by register and by tests that need a user. */
    public static synchronized Account createAccount(String phone, String zone, String passwordMd5, String nickname) {
        Account a = new Account();
        a.uid = nextUid++;
        a.phone = phone;
        a.zone = zone;
        a.password = passwordMd5;
        a.nickname = nickname == null || nickname.isEmpty() ? "user" + a.uid : nickname;
        ACCOUNTS.put(a.uid, a);
        return a;
    }

    /** The code last sent to a phone or email (what the user would read in the message). */
    public static synchronized String lastCaptcha(String phoneEmail) {
        return CAPTCHAS.get(phoneEmail);
    }

    /** The account of a phone or email, for tests that check what the server stored. */
    public static synchronized Account byPhoneForTest(String phone) {
        return byPhone(phone);
    }

    static Account byPhone(String phone) {
        for (Account a : ACCOUNTS.values()) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    static Account byPlatformUid(String platformUid) {
        for (Account a : ACCOUNTS.values()) {
            if (!platformUid.isEmpty() && platformUid.equals(a.platformUid)) {
                return a;
            }
        }
        return null;
    }

    static Account account(int uid) throws Refusal {
        Account a = ACCOUNTS.get(uid);
        if (a == null) {
            throw new Refusal(NO_ACCOUNT, "account " + uid + " does not exist");
        }
        return a;
    }

    private static void checkCaptcha(Call c, String phone) throws Refusal {
        String sent = CAPTCHAS.get(phone);
        // Codes of other zones were sent by the SMS service, which the server asks.
        boolean ok = sent != null ? sent.equals(c.param("captcha"))
                : cn.smssdk.SMSSDK.verify(c.param("zone"), phone, c.param("captcha"));
        if (!ok) {
            throw new Refusal(WRONG_CAPTCHA, "wrong verification code");
        }
        CAPTCHAS.remove(phone);
    }

    /** A login of an account the server holds a refusal for (frozen, under review ...). */
    private static Account checkState(Account a) throws Refusal {
        if (a != null && a.refusal != 0) {
            throw new Refusal(a.refusal, a.refusalText);
        }
        return a;
    }

    // ---- methods

    static JsonElement version(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("newversion", latestVersion);
        o.addProperty("type", updateType);
        o.addProperty("url", apkUrl);
        o.addProperty("content", apkUrl.isEmpty() ? "" : "Version " + latestVersion);
        JsonObject links = new JsonObject();
        for (String page : new String[]{"about_union", "rules", "privacy_policy"}) {
            links.addProperty(page, Files.url("pages/" + page));
            links.addProperty(page + "_in", Files.url("pages/" + page + "?lang=in"));
        }
        o.add("extra_urls", links);
        return o;
    }

    static JsonElement sendCaptcha(Call c) throws Refusal {
        String to = c.param("phone_email");
        if (to.isEmpty()) {
            throw new Refusal(-2, "phone or email is empty");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CAPTCHAS.put(to, code);
        System.out.println("ApiServer: verification code for " + to + " is " + code);
        return ApiServer.flag(1);
    }

    static JsonElement registerAccount(Call c) throws Refusal {
        String phone = c.param("phone_email");
        if ("1".equals(c.param("type"))) {
            // type 1: the logged-in (third-party) user binds this phone; "password" is the MD5 of the code sent to it.
            Account a = account(c.uid());
            String sent = CAPTCHAS.get(phone);
            if (sent == null || !md5(sent).equalsIgnoreCase(c.param("password"))) {
                throw new Refusal(WRONG_CAPTCHA, "wrong verification code");
            }
            CAPTCHAS.remove(phone);
            Account owner = byPhone(phone);
            if (owner != null && owner != a) {
                throw new Refusal(ALREADY_REGISTERED, "this phone belongs to another account");
            }
            a.phone = phone;
            a.zone = c.param("zone");
            return baseInfo(a);
        }
        if (byPhone(phone) != null) {
            throw new Refusal(ALREADY_REGISTERED, "this account is already registered");
        }
        Account a = createAccount(phone, c.param("zone"), c.param("password"), c.param("nickname"));
        a.gender = c.intParam("gender", 0);
        a.iconDefault = c.intParam("icon_default", 0);
        if (!c.param("icon").isEmpty()) {
            a.icon = Files.store(Base64.getDecoder().decode(c.param("icon")), ".jpg");
        }
        return loginPayload(a);
    }

    static JsonElement loginByPassword(Call c) throws Refusal {
        Account a = byPhone(c.param("phone_email"));
        if (a == null) {
            throw new Refusal(NO_ACCOUNT, "this account is not registered");
        }
        if (!a.password.equalsIgnoreCase(c.param("password"))) {
            throw new Refusal(WRONG_PASSWORD, "wrong password");
        }
        return loginPayload(checkState(a));
    }

    static JsonElement loginByCaptcha(Call c) throws Refusal {
        String phone = c.param("phone_email");
        checkCaptcha(c, phone);
        Account a = byPhone(phone);
        if (a == null) {
            // A valid code for an unknown number: the app goes on to set a password and register.
            throw new Refusal(NO_ACCOUNT, "this account is not registered");
        }
        return loginPayload(checkState(a));
    }

    static JsonElement loginThirdParty(Call c) throws Refusal {
        Account a = byPlatformUid(c.param("platform_uid"));
        if (a == null) {
            throw new Refusal(NO_ACCOUNT, "no account for this " + c.param("platform") + " user");
        }
        return loginPayload(a);
    }

    static JsonElement registerThirdParty(Call c) throws Refusal {
        Account a = byPlatformUid(c.param("platform_uid"));
        if (a == null) {
            a = createAccount(c.param("phone_email"), c.param("zone"), c.param("password"), c.param("nickname"));
            a.platformUid = c.param("platform_uid");
        }
        a.icon = c.param("icon");
        a.gender = c.intParam("gender", 0);
        return loginPayload(a);
    }

    static JsonElement bindPhone(Call c) throws Refusal {
        String phone = c.param("phone_email");
        Account a = byPlatformUid(c.param("platform_uid"));
        Account owner = byPhone(phone);
        if (a == null) {
            a = owner != null ? owner : createAccount(phone, c.param("zone"), c.param("password"), "");
            a.platformUid = c.param("platform_uid");
        } else if (owner != null && owner != a) {
            throw new Refusal(ALREADY_REGISTERED, "this phone belongs to another account");
        }
        a.phone = phone;
        a.zone = c.param("zone");
        a.password = c.param("password");
        return loginPayload(a);
    }

    static JsonElement resetPassword(Call c) throws Refusal {
        String phone = c.param("phone_email");
        Account a = byPhone(phone);
        if (a == null) {
            throw new Refusal(NO_ACCOUNT, "this account is not registered");
        }
        checkCaptcha(c, phone);
        a.password = c.param("new_password");
        return ApiServer.flag(1);
    }

    static JsonElement userStatus(Call c) throws Refusal {
        account(c.uid());
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("game_type", 0);
        return o;
    }

    static JsonElement upload(Call c) throws Refusal {
        account(c.uid());
        byte[] bytes = Base64.getDecoder().decode(c.param("base64code"));
        String url = Files.store(bytes, "2".equals(c.param("ftype")) ? ".amr" : ".jpg");
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("surl", url);
        return o;
    }

    static JsonElement updateBaseInfo(Call c) throws Refusal {
        Account a = account(c.uid());
        JsonObject e = c.has("einfo") ? JsonParser.parseString(c.param("einfo")).getAsJsonObject() : new JsonObject();
        if (e.has("nickname")) {
            PayMethods.chargeRename(a, e.get("nickname").getAsString());
            a.nickname = e.get("nickname").getAsString();
        }
        if (e.has("usersig")) {
            a.usersig = e.get("usersig").getAsString();
        }
        if (e.has("gender")) {
            a.gender = e.get("gender").getAsInt();
        }
        if (e.has("icon_default")) {
            a.iconDefault = e.get("icon_default").getAsInt();
        }
        if (e.has("iconcode")) {
            a.icon = Files.store(Base64.getDecoder().decode(e.get("iconcode").getAsString()), ".jpg");
        }
        return baseInfo(a);
    }

    static JsonElement updateLang(Call c) {
        Account a = ACCOUNTS.get(c.uid());
        if (a != null) {
            a.lang = c.attr("lang");
        }
        return ApiServer.flag(1);
    }

    // ---- payloads

    static JsonObject baseInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", a.uid);
        o.addProperty("nickname", a.nickname);
        o.addProperty("icon", a.icon);
        o.addProperty("icon_default", a.iconDefault);
        o.addProperty("gender", a.gender);
        o.addProperty("usersig", a.usersig);
        o.addProperty("user_phone", a.phone);
        o.addProperty("zone", a.zone);
        o.addProperty("coins", String.valueOf(a.coins));
        return o;
    }

    static JsonObject userInfo(Account a) {
        JsonObject o = new JsonObject();
        o.add("baseinfo", baseInfo(a));
        JsonObject plat = new JsonObject();
        plat.addProperty("coins", String.valueOf(a.coins));
        o.add("platinfo", plat);
        JsonObject rename = new JsonObject();
        rename.addProperty("status", true);
        rename.addProperty("diamond", String.valueOf(PayMethods.renamePrice));
        o.add("modifynameinfo", rename);
        o.addProperty("kyc_state", -1);
        o.addProperty("gid", a.gid);
        return o;
    }

    static String shareUrl(Account a) {
        return Files.url("pages/share?uid=" + a.uid);
    }

    /** Everything LoginInfoParser.applyLoginData reads; the chat address is the IM stand-in. */
    static JsonObject loginPayload(Account a) {
        a.accessToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.add("baseinfo", baseInfo(a));
        o.addProperty("kyc_verify", 0);
        o.addProperty("service_account", "10000");
        o.addProperty("service_icon", "");
        o.addProperty("present_diamond", 0);
        o.addProperty("present_gold", 0);
        JsonObject share = new JsonObject();
        share.addProperty("share_url", shareUrl(a));
        o.add("share_data", share);

        JsonObject server = new JsonObject();
        JsonObject chat = new JsonObject();
        chat.addProperty("ip", "127.0.0.1");
        chat.addProperty("port", ApiServer.imPort());
        server.add("chat", chat);
        JsonArray domains = new JsonArray();
        domains.add(ApiServer.baseUrl());
        server.add("backup_domains", domains);
        server.add("poker_list", new JsonArray());
        o.add("serverinfo", server);

        o.addProperty("authtoken", md5("auth" + a.uid + a.accessToken));
        o.addProperty("accesstoken", a.accessToken);
        o.addProperty("chatsig", md5("chat" + a.uid + a.accessToken));

        JsonObject gz = new JsonObject();
        JsonObject poker = new JsonObject();
        poker.addProperty("url", Files.url("gzconf/poker.gz"));
        poker.addProperty("time", 1);
        gz.add("poker", poker);
        o.add("gzconf", gz);
        o.addProperty("plat", "1");
        o.addProperty("platid", String.valueOf(a.uid));

        JsonObject urls = new JsonObject();
        for (String key : new String[]{"ipaynow", "alipay", "upload", "review", "rules_link_wallet", "faqs",
                "faqs_download", "rules_link_wallet_download", "about_pokio", "pokio_clubs", "kyc_example",
                "questions", "rules", "about_union", "rules_download", "bambora_url", "contact_link_facebook",
                "contact_link_twitter", "contact_link_whatsapp", "contact_link_messenger"}) {
            urls.addProperty(key, Files.url("pages/" + key));
        }
        o.add("urlconf", urls);
        JsonObject plat = new JsonObject();
        plat.addProperty("coins", String.valueOf(a.coins));
        o.add("platinfo", plat);
        JsonObject switches = new JsonObject();
        switches.addProperty("thirdpay", "0");
        switches.addProperty("storeopen", "1");
        o.add("switchconf", switches);
        o.addProperty("topage", 0);
        return o;
    }

    static JsonObject countries() {
        String[][] table = {{"Indonesia", "62", "ID"}, {"China", "86", "CN"}, {"Malaysia", "60", "MY"},
                {"Singapore", "65", "SG"}, {"Thailand", "66", "TH"}, {"Philippines", "63", "PH"},
                {"Vietnam", "84", "VN"}, {"India", "91", "IN"}, {"United States", "1", "US"},
                {"United Kingdom", "44", "GB"}, {"Australia", "61", "AU"}, {"Japan", "81", "JP"}};
        JsonArray list = new JsonArray();
        for (String[] row : table) {
            JsonObject o = new JsonObject();
            o.addProperty("name", row[0]);
            o.addProperty("zone", "+" + row[1]);
            o.addProperty("area", row[2]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("country", list);
        return o;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
