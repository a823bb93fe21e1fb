/*
 * Carries server-supplied settings: chat and card endpoints, tokens, page and PDF addresses,
 * payment entries and contact links, each behind a plain getter and setter. The init override has
 * an empty body, so it reads nothing from the JSONObject. Each field therefore keeps whatever its
 * setter stored, or null and 0 by default. getPoker_ip is the only accessor that alters a value:
 * it returns an empty string in place of null or empty.
 */
package com.zalvorio.vp.base.bean;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerBean extends BaseBean {

    /**
     * Host paired with chat_port. The port is an int and reads 0 until set.
     */
    private String chat_ip;
    private int chat_port;
    /**
     * The only string field whose getter never returns null.
     */
    private String poker_ip;
    /**
     * Both tokens are stored as given; no getter masks a missing token, so callers see null until
     * one is set.
     */
    private String authToken;
    private String accessToken;
    private String chatSig;                 // 聊天IM签名
    private String poker_config_url;        //卡牌配置下载地址
    /**
     * Held as an int, so a version that was never set reads as 0.
     */
    private int poker_config_time;          //卡牌配置当前版本号
    private String about_union;             //关于公会
    /**
     * The same list shape as CdnInfo's backup_domains.
     */
    private List<String> backup_domains;
    /**
     * Kept as a string rather than a boolean, and returned unchanged, so callers must interpret
     * its text.
     */
    private String storeopen ;
    private String about_us_url;            //关于我们
    private String about_club_url;          //社团简介

    private String kyc_example_url;         //kyc示例图站点
    private String question_url;            //常见问题h5页面
    private String rules_url;               //协议规则页面
    private String rules_pdf;               //协议规则页面

    private String payUrl;
    private String faq_url;
    private String faq_pdf;    //faq 下载路径
    private String withdraw_rule_url;//取款规则 地址
    private String withdraw_rule_pdf;//取款规则 pdf

    private String review_url;
    /**
     * plat and platid are separate strings with separate accessors; setting one leaves the other
     * untouched.
     */
    private String plat;
    private String upload;//提交图片地址
    private String ipaynow;//ipaynow
    private String alipay;//alipay
    private String thirdpay;//thirdpay
    private String platid;//platid


    // 社交媒体地址
    private String contact_link_facebook;
    /**
     * Like the other contact links, stored and returned without any checks.
     */
    private String contact_link_twitter;
    private String contact_link_messenger;
    private String contact_link_whatsapp;


    /**
     * The accessors below return or replace a field directly, with no validation, trimming or
     * defaults.
     */
    public String getAbout_union() {
        return about_union;
    }

    public void setAbout_union(String about_union) {
        this.about_union = about_union;
    }

    public List<String> getBackup_domains() {
        return backup_domains;
    }

    public void setBackup_domains(List<String> backup_domains) {
        // Stores the caller's list itself, so later changes to that list show through
        // getBackup_domains.
        this.backup_domains = backup_domains;
    }
    public String getFaq_pdf() {
        return faq_pdf;
    }

    public void setFaq_pdf(String faq_pdf) {
        this.faq_pdf = faq_pdf;
    }

    public String getWithdraw_rule_pdf() {
        return withdraw_rule_pdf;
    }

    public void setWithdraw_rule_pdf(String withdraw_rule_pdf) {
        this.withdraw_rule_pdf = withdraw_rule_pdf;
    }

    public String getFaq_url() {
        return faq_url;
    }

    public void setFaq_url(String faq_url) {
        this.faq_url = faq_url;
    }

    public String getWithdraw_rule_url() {
        return withdraw_rule_url;
    }

    public void setWithdraw_rule_url(String withdraw_rule_url) {
        this.withdraw_rule_url = withdraw_rule_url;
    }
    public String getReview_url() {
        return review_url;
    }

    public void setReview_url(String review_url) {
        this.review_url = review_url;
    }
    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }
    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getIpaynow() {
        return ipaynow;
    }

    public void setIpaynow(String ipaynow) {
        this.ipaynow = ipaynow;
    }
    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
    public String getThirdpay() {
        return thirdpay;
    }

    public void setThirdpay(String thirdpay) {
        this.thirdpay = thirdpay;
    }

    public String getPlatid() {
        return platid;
    }

    public void setPlatid(String platid) {
        this.platid = platid;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
    }

    public String getChat_ip() {
        return chat_ip;
    }

    public void setChat_ip(String chat_ip) {
        this.chat_ip = chat_ip;
    }

    public int getChat_port() {
        // Returns 0 when never set, which callers cannot tell apart from an explicit 0.
        return chat_port;
    }

    public void setChat_port(int chat_port) {
        this.chat_port = chat_port;
    }

    public String getPoker_ip() {
        // TextUtils.isEmpty is true for both null and "". For example, an unset poker_ip yields
        // "", while "a" is returned as "a".
        return TextUtils.isEmpty(poker_ip) ? "" : poker_ip;
    }

    public void setPoker_ip(String poker_ip) {
        this.poker_ip = poker_ip;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChatSig() {
        return chatSig;
    }

    public void setChatSig(String chatSig) {
        this.chatSig = chatSig;
    }

    public String getPoker_config_url() {
        return poker_config_url;
    }

    public void setPoker_config_url(String poker_config_url) {
        this.poker_config_url = poker_config_url;
    }

    public int getPoker_config_time() {
        return poker_config_time;
    }

    public void setPoker_config_time(int poker_config_time) {
        this.poker_config_time = poker_config_time;
    }

    public String getStoreopen() {
        return storeopen;
    }

    public void setStoreopen(String storeopen) {
        this.storeopen = storeopen;
    }

    public String getAbout_us_url() {
        return about_us_url;
    }

    public void setAbout_us_url(String about_us_url) {
        this.about_us_url = about_us_url;
    }

    public String getAbout_club_url() {
        return about_club_url;
    }

    public void setAbout_club_url(String about_club_url) {
        this.about_club_url = about_club_url;
    }

    public String getKyc_example_url() {
        return kyc_example_url;
    }

    public void setKyc_example_url(String kyc_example_url) {
        this.kyc_example_url = kyc_example_url;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public String getRules_url() {
        return rules_url;
    }

    public void setRules_url(String rules_url) {
        this.rules_url = rules_url;
    }

    public String getRules_pdf() {
        return rules_pdf;
    }

    public void setRules_pdf(String rules_pdf) {
        this.rules_pdf = rules_pdf;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getContact_link_facebook() {
        return contact_link_facebook;
    }

    public void setContact_link_facebook(String contact_link_facebook) {
        this.contact_link_facebook = contact_link_facebook;
    }

    public String getContact_link_twitter() {
        return contact_link_twitter;
    }

    public void setContact_link_twitter(String contact_link_twitter) {
        this.contact_link_twitter = contact_link_twitter;
    }

    public String getContact_link_messenger() {
        return contact_link_messenger;
    }

    public void setContact_link_messenger(String contact_link_messenger) {
        this.contact_link_messenger = contact_link_messenger;
    }

    public String getContact_link_whatsapp() {
        return contact_link_whatsapp;
    }

    public void setContact_link_whatsapp(String contact_link_whatsapp) {
        this.contact_link_whatsapp = contact_link_whatsapp;
    }
}
