/*
 * Holds one friend, either parsed from a server response or read from the local friend table. From
 * the remark or the nickname it derives an uppercase full spelling and a first letter. Two init
 * methods read the same keys, one through org.json and one through Gson, and they must stay in
 * step. setNickname and setMark both recompute the spelling fields, so whichever of them is called
 * last decides those fields. Equality is by uid.
 */
package com.zalvorio.vp.module.mine.entity;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.zalvorio.vp.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendBean extends BaseBean {
    //好友内码
    private String uid;
    //好友头像
    private String header;
    //好友昵称
    private String nickname;
    //好友签名
    private String sign;
    //好友备注
    private String mark;
    //全拼
    private String full_spell_name;
    //缩写
    private String first_spell_name;
    //时间
    private long time;
    //性别
    private int sex;
    //用来标记是否选中
    private boolean flag;
    //手机号
    private String phone;
    //是否注册过
    private boolean isRegist;
    //设置是否开启全局通知
    private boolean isReceiveNotify=true;

    //用以对方拉黑自己的判断
    private boolean isBeDetete;
    //是否是自己的好友，还是别人的好友
    private boolean isFriend;

    //备注的描述
    private String desc;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        // The opt methods turn missing keys into empty strings or 0. The uid is read from "fuid",
        // and bedelete and isfriend count as true only when they equal 1.
        this.nickname=jsonObject.optString("nickname");
        this.uid=jsonObject.optString("fuid");
        this.header=jsonObject.optString("icon");
        this.sign=jsonObject.optString("usersig");
        this.mark=jsonObject.optString("fmark");
        this.desc=jsonObject.optString("fdesc");
        this.time=jsonObject.optLong("ftime");
        this.isBeDetete=jsonObject.optInt("bedelete")==1;
        this.sex=jsonObject.optInt("gender");

        // A non-empty remark takes priority for the spelling fields. Otherwise setNickname derives
        // them from the nickname, or sets "" and "#" when the nickname is empty too.
        if(!TextUtils.isEmpty(mark)){
            this.full_spell_name= PinyinUtils.toPinyinWithV(mark).toUpperCase();
            this.first_spell_name=getFirstLetter(full_spell_name);
        }else{
            setNickname(nickname);
        }

        this.isFriend=jsonObject.optInt("isfriend")==1;
    }


    /**
     * Parses the same fields as the org.json init but reads them from a Gson JsonElement. That
     * element must be a JSON object, or getAsJsonObject throws.
     */
    public void init(JsonElement jsonElement){
        JsonObject jsonObject=jsonElement.getAsJsonObject();
        this.nickname=GsonUtils.getString(jsonObject,"nickname");
        this.uid=GsonUtils.getString(jsonObject,"fuid");
        this.header=GsonUtils.getString(jsonObject,"icon");
        this.sign=GsonUtils.getString(jsonObject,"usersig");
        this.mark=GsonUtils.getString(jsonObject,"fmark");
        this.desc=GsonUtils.getString(jsonObject,"fdesc");
        this.time=GsonUtils.getLong(jsonObject,"ftime");
        this.isBeDetete=GsonUtils.getInt(jsonObject,"bedelete")==1;
        this.sex=GsonUtils.getInt(jsonObject,"gender");

        if(!TextUtils.isEmpty(mark)){
            this.full_spell_name= PinyinUtils.toPinyinWithV(mark).toUpperCase();
            this.first_spell_name=getFirstLetter(full_spell_name);
        }else{
            setNickname(nickname);
        }

        this.isFriend=GsonUtils.getInt(jsonObject,"isfriend")==1;
    }

    //获取首字母
    private String getFirstLetter(String original_name) {
        // An empty or all-blank input gives "#". For example, "ZHANG SAN" gives "Z", and "123"
        // gives "#".
        String trimmed = original_name.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        String temp = trimmed.substring(0, 1);
        // Only uppercase A to Z count, which is why every caller upper-cases the spelling before
        // passing it in; a lowercase first letter would give "#".
        if (temp.matches("[A-Z]")) {
            return temp.substring(0, 1);
        }
        return "#";
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBeDetete(boolean beDetete) {
        isBeDetete = beDetete;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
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

    /**
     * A null or empty nickname is replaced with "" in the field itself, so later reads never
     * return null.
     */
    public String getNickname() {
        if(TextUtils.isEmpty(nickname)){
            nickname="";
        }
        return nickname;
    }

    /**
     * Also recomputes full_spell_name and first_spell_name from the nickname, which overwrites any
     * values derived from the remark.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        if (!TextUtils.isEmpty(nickname)) {
            full_spell_name = PinyinUtils.toPinyinWithV(nickname).toUpperCase();
            first_spell_name = getFirstLetter(full_spell_name);
        } else {
            full_spell_name = "";
            first_spell_name = "#";
        }
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getMark() {
        return mark;
    }

    /**
     * Recomputes the spelling fields from the remark. An empty remark sets them to "" and "#" and
     * does not fall back to the nickname.
     */
    public void setMark(String mark) {
        this.mark = mark;
        if (!TextUtils.isEmpty(mark)) {
            full_spell_name = PinyinUtils.toPinyinWithV(mark).toUpperCase();
            first_spell_name = getFirstLetter(full_spell_name);
        } else {
            full_spell_name = "";
            first_spell_name = "#";
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isBeDetete() {
        return isBeDetete;
    }

    public void setIsBeDetete(boolean beDetete) {
        this.isBeDetete = beDetete;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Two beans are equal when their uids are equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof FriendBean) && ((FriendBean) obj).getUid().equals(uid);
    }


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean regist) {
        isRegist = regist;
    }

    public boolean isReceiveNotify() {
        return isReceiveNotify;
    }

    public void setReceiveNotify(boolean receiveNotify) {
        isReceiveNotify = receiveNotify;
    }
}
