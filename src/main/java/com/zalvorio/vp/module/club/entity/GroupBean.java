/*
 * Describes a club: id, icon, name, two sets of contact accounts, the user's role and membership
 * details, tags, a pinned bulletin and some local-only fields. It is filled in two ways. Gson maps
 * gid, gicon and gname onto uid, header and name through @SerializedName. init, overriding
 * BaseBean, reads the same JSON keys by hand with the opt readers. Those readers never throw on a
 * missing key and give empty strings, 0 or null instead, and a club built by init always has a
 * bulletin object.
 */
package com.zalvorio.vp.module.club.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A club (group). Filled by Gson or by init from the server's group JSON, or by GroupDao from
 * tb_group; uid is the group id ("gid").
 */
public class GroupBean extends BaseBean {
    /**
     * Gson fills uid from the "gid" key, so getUid on a club returns the group id, not a user id.
     */
    @SerializedName("gid")
    private String uid;
    @SerializedName("gicon")
    private String header;
    @SerializedName("gname")
    private String name;
    /**
     * gwx through gwhatsapp_head form one set of contact fields; the fields ending in 1 are a
     * second set, read from the same JSON keys with that suffix.
     */
    private String gwx;
    private String gqq;
    private String gphone;
    private String gmessenger;
    private String gwhatsapp;
    private String gwhatsapp_head;
    private String gwx1;
    private String gqq1;
    private String gphone1;
    private String gmessenger1;
    private String gwhatsapp1;
    private String gwhatsapp_head1;
    private String grole;
    private String club_revenue;
    private String group_sum;
    /**
     * The only numeric field init reads; optInt gives 0 when it is absent.
     */
    private int is_bind;
    private String nickname;
    private String u_icon;
    private String address;
    private String intro;
    private String notice;
    private String g_create_time;
    private String g_join_time;
    private String isOpen;
    private String gameCreateAuthority;
    private String max_num;
    /**
     * Both tag lists stay null, not empty, when the JSON has no array under the key.
     */
    private ArrayList<String> tag_sys;
    private ArrayList<String> tag_nosys;
    private String full_spell;
    private String first_spell;
    /**
     * Gson leaves this null when the reply has no bulletin; only init guarantees an object here.
     */
    private BulletinBean bulletin;
    /** -1 while not set. */
    private int disturb = -1;
    /**
     * init never reads this, so it stays 0 until setGroupType is called.
     */
    private int groupType;

    /** The club's pinned bulletin. */
    public static class BulletinBean implements Serializable {
        /**
         * Gson maps the JSON key "title" onto titleX; init reads the same key by hand.
         */
        @SerializedName("title")
        private String titleX;
        private String content;

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        // Every field read here is overwritten on each call, so init on an existing bean replaces
        // those values. A missing string key becomes an empty string, whereas Gson leaves it null.
        // full_spell, first_spell, disturb and groupType are not touched.
        uid = json.optString("gid");
        header = json.optString("gicon");
        name = json.optString("gname");
        gwx = json.optString("gwx");
        gqq = json.optString("gqq");
        gphone = json.optString("gphone");
        gmessenger = json.optString("gmessenger");
        gwhatsapp = json.optString("gwhatsapp");
        gwhatsapp_head = json.optString("gwhatsapp_head");
        gwx1 = json.optString("gwx1");
        gqq1 = json.optString("gqq1");
        gphone1 = json.optString("gphone1");
        gmessenger1 = json.optString("gmessenger1");
        gwhatsapp1 = json.optString("gwhatsapp1");
        gwhatsapp_head1 = json.optString("gwhatsapp_head1");
        grole = json.optString("grole");
        club_revenue = json.optString("club_revenue");
        group_sum = json.optString("group_sum");
        is_bind = json.optInt("is_bind");
        nickname = json.optString("nickname");
        u_icon = json.optString("u_icon");
        address = json.optString("address");
        intro = json.optString("intro");
        notice = json.optString("notice");
        g_create_time = json.optString("g_create_time");
        g_join_time = json.optString("g_join_time");
        isOpen = json.optString("isOpen");
        gameCreateAuthority = json.optString("gameCreateAuthority");
        max_num = json.optString("max_num");
        // Each array is copied into a new list; a missing array gives null.
        tag_sys = toList(json.optJSONArray("tag_sys"));
        tag_nosys = toList(json.optJSONArray("tag_nosys"));
        JSONObject b = json.optJSONObject("bulletin");
        // GroupShareUtils reads the bulletin of every club, so a club without one gets an empty one.
        bulletin = new BulletinBean();
        // Only a bulletin object that is present fills the fields; a missing title or content
        // inside it becomes an empty string.
        if (b != null) {
            bulletin.titleX = b.optString("title");
            bulletin.content = b.optString("content");
        }
    }

    /**
     * Converts each element with optString, so numbers turn into their text; for example [1, "a"]
     * gives ["1", "a"].
     */
    private static ArrayList<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Returns the group id ("gid") despite the field name.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGwx() {
        return gwx;
    }

    public void setGwx(String gwx) {
        this.gwx = gwx;
    }

    public String getGqq() {
        return gqq;
    }

    public void setGqq(String gqq) {
        this.gqq = gqq;
    }

    public String getGphone() {
        return gphone;
    }

    public void setGphone(String gphone) {
        this.gphone = gphone;
    }

    public String getGmessenger() {
        return gmessenger;
    }

    public void setGmessenger(String gmessenger) {
        this.gmessenger = gmessenger;
    }

    public String getGwhatsapp() {
        return gwhatsapp;
    }

    public void setGwhatsapp(String gwhatsapp) {
        this.gwhatsapp = gwhatsapp;
    }

    public String getGwhatsapp_head() {
        return gwhatsapp_head;
    }

    public void setGwhatsapp_head(String gwhatsapp_head) {
        this.gwhatsapp_head = gwhatsapp_head;
    }

    public String getGwx1() {
        return gwx1;
    }

    public void setGwx1(String gwx1) {
        this.gwx1 = gwx1;
    }

    public String getGqq1() {
        return gqq1;
    }

    public void setGqq1(String gqq1) {
        this.gqq1 = gqq1;
    }

    public String getGphone1() {
        return gphone1;
    }

    public void setGphone1(String gphone1) {
        this.gphone1 = gphone1;
    }

    public String getGmessenger1() {
        return gmessenger1;
    }

    public void setGmessenger1(String gmessenger1) {
        this.gmessenger1 = gmessenger1;
    }

    public String getGwhatsapp1() {
        return gwhatsapp1;
    }

    public void setGwhatsapp1(String gwhatsapp1) {
        this.gwhatsapp1 = gwhatsapp1;
    }

    public String getGwhatsapp_head1() {
        return gwhatsapp_head1;
    }

    public void setGwhatsapp_head1(String gwhatsapp_head1) {
        this.gwhatsapp_head1 = gwhatsapp_head1;
    }

    public String getGrole() {
        return grole;
    }

    public void setGrole(String grole) {
        this.grole = grole;
    }

    public String getClub_revenue() {
        return club_revenue;
    }

    public void setClub_revenue(String club_revenue) {
        this.club_revenue = club_revenue;
    }

    public String getGroup_sum() {
        return group_sum;
    }

    public void setGroup_sum(String group_sum) {
        this.group_sum = group_sum;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getU_icon() {
        return u_icon;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getG_create_time() {
        return g_create_time;
    }

    public void setG_create_time(String g_create_time) {
        this.g_create_time = g_create_time;
    }

    public String getG_join_time() {
        return g_join_time;
    }

    public void setG_join_time(String g_join_time) {
        this.g_join_time = g_join_time;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getGameCreateAuthority() {
        return gameCreateAuthority;
    }

    public void setGameCreateAuthority(String gameCreateAuthority) {
        this.gameCreateAuthority = gameCreateAuthority;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no such array.
     */
    public ArrayList<String> getTag_sys() {
        return tag_sys;
    }

    public void setTag_sys(ArrayList<String> tag_sys) {
        this.tag_sys = tag_sys;
    }

    public ArrayList<String> getTag_nosys() {
        return tag_nosys;
    }

    public void setTag_nosys(ArrayList<String> tag_nosys) {
        this.tag_nosys = tag_nosys;
    }

    /**
     * full_spell and first_spell are filled only through their setters; init never reads them.
     */
    public String getFull_spell() {
        return full_spell;
    }

    public void setFull_spell(String full_spell) {
        this.full_spell = full_spell;
    }

    public String getFirst_spell() {
        return first_spell;
    }

    public void setFirst_spell(String first_spell) {
        this.first_spell = first_spell;
    }

    /**
     * May be null for a club filled by Gson without a bulletin, but never for one filled by init.
     */
    public BulletinBean getBulletin() {
        return bulletin;
    }

    /**
     * Passing null here undoes the empty bulletin that init provides.
     */
    public void setBulletin(BulletinBean bulletin) {
        this.bulletin = bulletin;
    }

    /**
     * init never touches disturb, so a club parsed by init keeps -1 until setDisturb is called.
     */
    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
