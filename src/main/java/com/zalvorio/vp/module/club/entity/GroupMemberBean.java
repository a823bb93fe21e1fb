/*
 * Represents one club member and can be filled two ways: by Gson through the @SerializedName
 * fields, or by init(JSONObject), which copies a subset of keys. init also derives an upper-case
 * pinyin spelling of the nickname and a one-letter index key, which default to "" and "#" when the
 * nickname is blank. Equality is defined by uid together with gid.
 */
package com.zalvorio.vp.module.club.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部成员
 */
public class GroupMemberBean extends BaseBean {

    @SerializedName("gid")
    private String gid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("icon")
    private String header;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("gender")
    private int gender;
    /**
     * sign has no annotation; init fills it from the usersig key.
     */
    private String sign;
    @SerializedName("grole")
    private int grole;
    /**
     * did is set only by init or its setter.
     */
    private String did;

    /**
     * new, days, handcount, leavl and entertime are not read by init, so on that path these keep
     * their defaults of 0.
     */
    @SerializedName("new")
    private int newMember;//是否是新加入成员
    @SerializedName("days")
    private int createTime;//成员与俱乐部的加入时间
    @SerializedName("handcount")
    private int handCount;//成员带来的手数
    /**
     * The admin counts are strings here, unlike the int versions in ClubMemberBean.
     */
    @SerializedName("max_admin_num")
    private String max_admin_num;//最大管理员个数
    @SerializedName("total_admin_num")
    private String total_admin_num;
    @SerializedName("leavl")
    private int leave;
    @SerializedName("entertime")
    private int loginTime;
    @SerializedName("totalhands")
    private String totalhands;//总手数
    @SerializedName("r_ru")
    private String r_ru;
    @SerializedName("r_ruwin")
    private String r_ruwin;
    @SerializedName("r_sd")
    private String r_sd;
    @SerializedName("gnick")
    private String gnick;
    @SerializedName("gdesc")
    private String gdesc;
    /**
     * Derived only in init from nickname; Gson binding does not compute them, so they stay null on
     * that path unless set.
     */
    private String full_spell_name;
    private String first_spell_name;

    public String getTotal_admin_num() {
        return total_admin_num;
    }

    public void setTotal_admin_num(String total_admin_num) {
        this.total_admin_num = total_admin_num;
    }

    public String getMax_admin_num() {
        return max_admin_num;
    }

    public void setMax_admin_num(String max_admin_num) {
        this.max_admin_num = max_admin_num;
    }

    public String getTotalhands() {
        return totalhands;
    }

    public void setTotalhands(String totalhands) {
        this.totalhands = totalhands;
    }

    public String getR_ruwin() {
        return r_ruwin;
    }

    public void setR_ruwin(String r_ruwin) {
        this.r_ruwin = r_ruwin;
    }

    public String getR_ru() {
        return r_ru;
    }

    public void setR_ru(String r_ru) {
        this.r_ru = r_ru;
    }

    public String getR_sd() {
        return r_sd;
    }

    public void setR_sd(String r_sd) {
        this.r_sd = r_sd;
    }

    public String getGnick() {
        return gnick;
    }

    public void setGnick(String gnick) {
        this.gnick = gnick;
    }

    public String getGdesc() {
        return gdesc;
    }

    public void setGdesc(String gdesc) {
        this.gdesc = gdesc;
    }

    /**
     * init sets this true only when isfriend equals 1; a missing key or any other value gives
     * false.
     */
    private boolean isFriend;

    @Override
    protected void init(JSONObject obj) throws JSONException {

        // optString returns an empty string for an absent key, so gid and uid are not left null
        // after init.
        gid = obj.optString("gid");
        uid = obj.optString("uid");
        header = obj.optString("icon");
        nickname = obj.optString("nickname");
        gender = obj.optInt("gender");
        gnick = obj.optString("gnick");
        gdesc = obj.optString("gdesc");
        sign = obj.optString("usersig");
        totalhands = obj.optString("totalhands");
        r_ruwin = obj.optString("r_ruwin");
        r_ru = obj.optString("r_ru");
        r_sd = obj.optString("r_sd");
        grole = obj.optInt("grole");

        max_admin_num = obj.optString("max_admin_num");
        total_admin_num = obj.optString("total_admin_num");

        isFriend = obj.optInt("isfriend") == 1;

        // Requires the nickname to be non-empty after trimming. For example, a nickname of three
        // spaces skips pinyin conversion and gives full_spell_name "" and first_spell_name "#".
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(nickname.trim())) {
            // The nickname is converted from its trimmed form and upper-cased, so the letter test
            // in getFirstLetter can match A to Z.
            full_spell_name = PinyinUtils.toPinyinWithV(nickname.trim()).toUpperCase();
            first_spell_name = getFirstLetter(full_spell_name);
        } else {
            full_spell_name = "";
            first_spell_name = "#";
        }

        did = obj.optString("did");
    }

    public int getNewMember() {
        return newMember;
    }

    public void setNewMember(int newMember) {
        this.newMember = newMember;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getHandCount() {
        return handCount;
    }

    public void setHandCount(int handCount) {
        this.handCount = handCount;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Trims, takes the first character, and returns it only if it is a single ASCII capital
     * letter; otherwise it returns "#". For example, "WANG" gives "W" and "1AB" gives "#". The
     * trimmed name must be non-empty, or substring throws StringIndexOutOfBoundsException.
     */
    public String getFirstLetter(String name) {
        String first = name.trim().substring(0, 1);
        if (first.matches("[A-Z]")) {
            return first.substring(0, 1);
        } else {
            return "#";
        }
    }

    public String getFull_spell_name() {
        return full_spell_name;
    }

    public void setFull_spell_name(String full_spell_name) {
        this.full_spell_name = full_spell_name;
    }

    public String getFirst_spell_name() {
        return first_spell_name;
    }

    public void setFirst_spell_name(String first_spell_name) {
        this.first_spell_name = first_spell_name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getGrole() {
        return grole;
    }

    public void setGrole(int grole) {
        this.grole = grole;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Two members are equal only when both uid and gid match, so the same user in two clubs counts
     * as two distinct members.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof GroupMemberBean) {
            GroupMemberBean member = (GroupMemberBean) obj;
            // The argument's uid and gid must be non-null or this throws a NullPointerException. A
            // null uid or gid on this bean simply yields false.
            return member.getUid().equals(uid) && member.getGid().equals(gid);
        } else {
            return false;
        }
    }

    /**
     * Returns just the nickname, which is null if it was never set.
     */
    @Override
    public String toString() {
        return nickname;
    }
}
