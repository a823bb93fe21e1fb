// Part of the stand-in of the app's server (not rebuilt): clubs, their members, bulletins, wallet and records, in memory.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods.Account;
import com.zalvorio.stub.server.ApiServer.Call;
import com.zalvorio.stub.server.ApiServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The userfriends# club methods, groupreward# (club wallet), pokergroup# and the club wallet
 * records. A user belongs to at most one club. Roles as the app reads grole: -1 visitor, 0 member,
 * 1 admin, 2 owner; check_user_group answers 0 no club, 1 member, 2 owner, 3 admin. Joining,
 * leaving, kicks and dissolving keep the IM stand-in's member list of the club chat in step.
 */
public class ClubMethods {

    public static final int NO_CLUB = -2;
    public static final int BALANCE_TOO_LOW = -3;
    public static final int NO_USER = -4;
    public static final int ALREADY_IN_CLUB = -5;
    public static final int NOT_ALLOWED = -6;
    public static final int BAD_INPUT = -7;

    public static class Member {
        public int uid;
        public int role;
        public long enterTime;
        public int hands;
        public int tables;
        public String gnick = "";
        public String gdesc = "";
    }

    public static class Club {
        public int gid;
        public String name = "";
        public String icon = "";
        public JsonObject contacts = new JsonObject();
        public long coins;
        public final Map<Integer, Member> members = new LinkedHashMap<>();
        public final List<JsonObject> bulletins = new ArrayList<>();
        /** Wallet records, oldest first. */
        public final List<JsonObject> records = new ArrayList<>();
    }

    public static final Map<Integer, Club> CLUBS = new LinkedHashMap<>();
    /** The banners of the activities tab. */
    public static final List<JsonObject> BANNERS = new ArrayList<>();
    /** Invitations sent with inviteaddgroup: {gid, uid (who invited), fuid}. */
    public static final List<JsonObject> INVITES = new ArrayList<>();
    /** Gold a member must keep in the personal wallet; only the excess may go to the club. */
    public static int rechargeLimit = 0;
    private static int nextGid = 8000001; // seven digits: StartMainActivity joins by a 7-character id
    private static int nextBulletin = 1;
    private static int nextRecord = 1;
    private static final int PAGE = 20;
    private static final String[] CONTACT_KEYS = {"gwx", "gqq", "gphone", "gmessenger", "gwhatsapp", "gwhatsapp_head",
            "gwx1", "gqq1", "gphone1", "gmessenger1", "gwhatsapp1", "gwhatsapp_head1"};

    static void register() {
        if (BANNERS.isEmpty()) {
            BANNERS.add(banner("Weekly club league", "pages/league"));
            BANNERS.add(banner("New tables", ""));
        }
        ApiServer.method("userfriends#creategroup", ClubMethods::create);
        ApiServer.method("userfriends#getgroupinfo", c -> info(club(c), c.uid()));
        ApiServer.method("userfriends#setgroupinfo", ClubMethods::edit);
        ApiServer.method("userfriends#getgrouplist", ClubMethods::list);
        ApiServer.method("userfriends#disbandgroup", ClubMethods::disband);
        ApiServer.method("userfriends#exitgroup", ClubMethods::exit);
        ApiServer.method("userfriends#addgroupadmin", c -> setAdmin(c, 1));
        ApiServer.method("userfriends#delgroupadmin", c -> setAdmin(c, 0));
        ApiServer.method("userfriends#group_member_list", ClubMethods::memberList);
        ApiServer.method("userfriends#search_group_user", ClubMethods::searchMember);
        ApiServer.method("userfriends#check_user_group", c -> ApiServer.flag(clubFlag(c.uid())));
        ApiServer.method("userfriends#search_group_by_gid", ClubMethods::searchById);
        ApiServer.method("userfriends#user_join_group", ClubMethods::join);
        ApiServer.method("userfriends#get_activity_list", c -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            BANNERS.forEach(list::add);
            o.add("banners", list);
            return o;
        });
        ApiServer.method("userfriends#inviteaddgroup", ClubMethods::invite);
        ApiServer.method("userfriends#get_group_bulletins", ClubMethods::bulletins);
        ApiServer.method("userfriends#publish_group_bulletin", ClubMethods::publish);
        ApiServer.method("userfriends#del_group_bulletin", ClubMethods::deleteBulletin);
        ApiServer.method("userfriends#deletegroupmember", ClubMethods::kick);
        ApiServer.method("userfriends#set_group_user_desc", ClubMethods::remark);
        ApiServer.method("groupreward#transfer_groupreward", ClubMethods::transfer);
        ApiServer.method("groupreward#recharge_groupreward", c -> deposit(c, "Deposit to the club"));
        ApiServer.method("groupreward#exchange_groupreward", c -> deposit(c, "Exchange to the club"));
        ApiServer.method("groupreward#groupwalletinfo", ClubMethods::groupWallet);
        ApiServer.method("userinfo#getwalletinfo", ClubMethods::walletInfo);
        ApiServer.method("pokergroup#user_group_poker_data", ClubMethods::pokerStats);
        ApiServer.method("pokergroup#user_group_poker", ClubMethods::pokerHands);
        ApiServer.method("userallrecord#group_wallet_record", ClubMethods::walletRecords);
        ApiServer.method("userallrecord#personal_wallet_record_detail", ClubMethods::recordDetail);
        ApiServer.method("userallrecord#check_user_has_play", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("has_play", 0);
            return o;
        });
    }

    // ---- state

    /** The club a user belongs to, or null. */
    public static Club clubOf(int uid) {
        for (Club club : CLUBS.values()) {
            if (club.members.containsKey(uid)) {
                return club;
            }
        }
        return null;
    }

    /** A club owned by uid, as creategroup makes it; for tests that need someone else's club. */
    public static synchronized Club createClub(int ownerUid, String name) {
        Club club = new Club();
        club.name = name;
        club.gid = nextGid++;
        CLUBS.put(club.gid, club);
        join(club, ownerUid);
        club.members.get(ownerUid).role = 2;
        return club;
    }

    /** Adds a user as a plain member, as user_join_group does. */
    public static synchronized void join(Club club, int uid) {
        try {
            addMember(club, uid, 0);
        } catch (Refusal r) {
            throw new IllegalStateException(r.getMessage());
        }
    }

    static int role(Club club, int uid) {
        Member m = club.members.get(uid);
        return m == null ? -1 : m.role;
    }

    static int clubFlag(int uid) {
        Club club = clubOf(uid);
        if (club == null) {
            return 0;
        }
        int role = role(club, uid);
        return role == 2 ? 2 : role == 1 ? 3 : 1;
    }

    static Club club(Call c) throws Refusal {
        Club club = CLUBS.get(c.intParam("gid", 0));
        if (club == null) {
            throw new Refusal(NO_CLUB, "this club does not exist");
        }
        return club;
    }

    static Club managedClub(Call c, int minRole) throws Refusal {
        Club club = club(c);
        if (role(club, c.uid()) < minRole) {
            throw new Refusal(NOT_ALLOWED, "you may not do this in this club");
        }
        return club;
    }

    static void addMember(Club club, int uid, int role) throws Refusal {
        if (clubOf(uid) != null) {
            throw new Refusal(ALREADY_IN_CLUB, "you already belong to a club");
        }
        Member m = new Member();
        m.uid = uid;
        m.role = role;
        m.enterTime = System.currentTimeMillis() / 1000L;
        club.members.put(uid, m);
        AccountMethods.account(uid).gid = String.valueOf(club.gid);
        syncChat(club);
    }

    static void removeMember(Club club, int uid) {
        club.members.remove(uid);
        Account a = AccountMethods.ACCOUNTS.get(uid);
        if (a != null) {
            a.gid = "";
        }
        syncChat(club);
    }

    /** The IM stand-in delivers club chat messages to the club's members. */
    static void syncChat(Club club) {
        int[] uids = new int[club.members.size()];
        int i = 0;
        for (int uid : club.members.keySet()) {
            uids[i++] = uid;
        }
        ImServer.setMembers(club.gid, uids);
    }

    static JsonObject banner(String title, String page) {
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("icon", Files.url("banners/" + title.replace(' ', '_') + ".png"));
        b.addProperty("href", page.isEmpty() ? "" : Files.url(page));
        return b;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static long amount(Call c) throws Refusal {
        try {
            long amount = Long.parseLong(c.param("amount").trim());
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw new Refusal(BAD_INPUT, "invalid amount");
    }

    static void record(Club club, String title, String amount, Account who, int tagType) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextRecord++);
        r.addProperty("rid", 0);
        r.addProperty("title", title);
        r.addProperty("amount", amount);
        r.addProperty("nickname", who.nickname);
        r.addProperty("group_name", club.name);
        r.addProperty("group_icon", club.icon);
        r.addProperty("utime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        r.addProperty("type", 1);
        r.addProperty("tag_type", tagType);
        r.addProperty("record_dates", today());
        r.addProperty("record_revenue", String.valueOf(club.coins));
        r.add("extends", new JsonArray());
        club.records.add(r);
    }

    // ---- payloads

    static JsonObject info(Club club, int uid) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", String.valueOf(club.gid));
        o.addProperty("gname", club.name);
        o.addProperty("gicon", club.icon);
        for (String key : CONTACT_KEYS) {
            o.addProperty(key, ApiServer.str(club.contacts, key));
        }
        o.addProperty("grole", String.valueOf(role(club, uid)));
        o.addProperty("club_revenue", String.valueOf(club.coins));
        o.addProperty("group_sum", String.valueOf(club.members.size()));
        o.addProperty("is_bind", 0);
        for (Member m : club.members.values()) {
            if (m.role == 2) {
                Account owner = AccountMethods.ACCOUNTS.get(m.uid);
                o.addProperty("nickname", owner == null ? "" : owner.nickname);
                o.addProperty("u_icon", owner == null ? "" : owner.icon);
            }
        }
        if (!club.bulletins.isEmpty()) {
            o.add("bulletin", club.bulletins.get(club.bulletins.size() - 1));
        }
        return o;
    }

    static JsonObject member(Club club, Member m) {
        Account a = AccountMethods.ACCOUNTS.get(m.uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(m.uid));
        o.addProperty("gid", String.valueOf(club.gid));
        o.addProperty("nickname", a == null ? "" : a.nickname);
        o.addProperty("icon", a == null ? "" : a.icon);
        o.addProperty("gender", a == null ? 0 : a.gender);
        o.addProperty("grole", m.role);
        o.addProperty("entertime", m.enterTime);
        o.addProperty("handcount", m.hands);
        o.addProperty("totalhands", m.hands);
        o.addProperty("days", (int) ((System.currentTimeMillis() / 1000L - m.enterTime) / 86400));
        o.addProperty("gnick", m.gnick);
        o.addProperty("gdesc", m.gdesc);
        o.addProperty("r_ru", "0");
        o.addProperty("r_ruwin", "0");
        o.addProperty("r_sd", "0");
        o.addProperty("flag_icon", "");
        return o;
    }

    static JsonObject moneyReply(Account user, Club club) {
        JsonObject o = new JsonObject();
        o.addProperty("user_gold", String.valueOf(user.coins));
        o.addProperty("user_gold_desc", String.valueOf(user.coins));
        o.addProperty("group_gold", String.valueOf(club.coins));
        o.addProperty("group_gold_desc", String.valueOf(club.coins));
        return o;
    }

    // ---- methods

    static JsonObject groupInfo(Call c) {
        return c.has("groupinfo") ? JsonParser.parseString(c.param("groupinfo")).getAsJsonObject() : new JsonObject();
    }

    /** Takes name, contacts and icon from a groupinfo block. */
    static void apply(Club club, JsonObject g) throws Refusal {
        String name = ApiServer.str(g, "gname").trim();
        if (name.isEmpty()) {
            throw new Refusal(BAD_INPUT, "the club name is empty");
        }
        club.name = name;
        club.contacts = new JsonObject();
        for (String key : CONTACT_KEYS) {
            if (g.has(key)) {
                club.contacts.addProperty(key, ApiServer.str(g, key));
            }
        }
        String icon = ApiServer.str(g, "giconcode");
        if (!icon.isEmpty()) {
            club.icon = Files.store(Base64.getDecoder().decode(icon), ".jpg");
        }
    }

    static JsonElement create(Call c) throws Refusal {
        AccountMethods.account(c.uid());
        if (clubOf(c.uid()) != null) {
            throw new Refusal(ALREADY_IN_CLUB, "you already belong to a club");
        }
        Club club = new Club();
        apply(club, groupInfo(c));
        club.gid = nextGid++;
        CLUBS.put(club.gid, club);
        addMember(club, c.uid(), 2);
        JsonObject o = new JsonObject();
        o.addProperty("gid", club.gid);
        return o;
    }

    static JsonElement edit(Call c) throws Refusal {
        Club club = managedClub(c, 1);
        apply(club, groupInfo(c));
        return info(club, c.uid());
    }

    static JsonElement list(Call c) {
        JsonObject o = new JsonObject();
        JsonArray mine = new JsonArray();
        Club club = clubOf(c.uid());
        if (club != null) {
            mine.add(info(club, c.uid()));
        }
        JsonArray all = new JsonArray();
        for (Club each : CLUBS.values()) {
            all.add(info(each, c.uid()));
        }
        o.add("clubs", mine);
        o.add("my_clubs", mine);
        o.add("banners", new JsonArray());
        Account a = AccountMethods.ACCOUNTS.get(c.uid());
        o.addProperty("gold", a == null ? "0" : String.valueOf(a.coins));
        return o;
    }

    static JsonElement disband(Call c) throws Refusal {
        Club club = managedClub(c, 2);
        for (int uid : new ArrayList<>(club.members.keySet())) {
            removeMember(club, uid);
        }
        CLUBS.remove(club.gid);
        return ApiServer.flag(1);
    }

    static JsonElement exit(Call c) throws Refusal {
        Club club = club(c);
        int role = role(club, c.uid());
        if (role < 0) {
            throw new Refusal(NOT_ALLOWED, "you are not in this club");
        }
        if (role == 2) {
            throw new Refusal(NOT_ALLOWED, "the owner dissolves the club instead");
        }
        removeMember(club, c.uid());
        return ApiServer.flag(1);
    }

    static JsonElement setAdmin(Call c, int role) throws Refusal {
        Club club = managedClub(c, 2);
        Member m = club.members.get(c.intParam("adminuid", 0));
        if (m == null || m.role == 2) {
            throw new Refusal(NOT_ALLOWED, "not a member of this club");
        }
        m.role = role;
        return ApiServer.flag(1);
    }

    /** sort_type 0 hands, 1 entry time; sort_rule 0 descending, 1 ascending; member_count is the offset. */
    static JsonElement memberList(Call c) throws Refusal {
        Club club = club(c);
        final boolean byTime = c.intParam("sort_type", 0) == 1;
        final boolean ascending = c.intParam("sort_rule", 0) == 1;
        List<Member> plain = new ArrayList<>();
        JsonArray admins = new JsonArray();
        int adminCount = 0;
        for (Member m : club.members.values()) {
            if (m.role >= 1) {
                admins.add(member(club, m));
                adminCount++;
            } else {
                plain.add(m);
            }
        }
        Comparator<Member> order = Comparator.comparingLong(m -> byTime ? m.enterTime : m.hands);
        Collections.sort(plain, ascending ? order : order.reversed());
        int from = Math.max(0, c.intParam("member_count", 0));
        JsonArray page = new JsonArray();
        for (int i = from; i < plain.size() && i < from + PAGE; i++) {
            page.add(member(club, plain.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("member_count", from + page.size());
        o.addProperty("total_admin_num", adminCount);
        o.addProperty("u_role", role(club, c.uid()));
        o.addProperty("total_member", club.members.size());
        o.addProperty("max_admin_num", 5);
        o.add("admin_list", admins);
        o.add("member_list", page);
        o.add("member", new JsonArray());
        return o;
    }

    static JsonElement searchMember(Call c) throws Refusal {
        Club club = club(c);
        String text = c.param("searchtext").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (Member m : club.members.values()) {
            Account a = AccountMethods.ACCOUNTS.get(m.uid);
            String nickname = a == null ? "" : a.nickname.toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && (String.valueOf(m.uid).contains(text) || nickname.contains(text)
                    || m.gnick.toLowerCase(Locale.ROOT).contains(text))) {
                found.add(member(club, m));
            }
        }
        JsonObject o = new JsonObject();
        o.add("member", found);
        return o;
    }

    static JsonElement searchById(Call c) throws Refusal {
        Club club = club(c);
        JsonObject o = new JsonObject();
        o.addProperty("gid", String.valueOf(club.gid));
        o.addProperty("gname", club.name);
        o.addProperty("gicon", club.icon);
        return o;
    }

    static JsonElement join(Call c) throws Refusal {
        Club club = club(c);
        addMember(club, c.uid(), 0);
        for (Member m : club.members.values()) {
            if (m.role == 2) {
                Inbox.clubJoined(m.uid, String.valueOf(club.gid), club.name, c.uid());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("gname", club.name);
        o.addProperty("gicon", club.icon);
        return o;
    }

    /** flag 1: invitation sent; 0: that user already belongs to a club. */
    static JsonElement invite(Call c) throws Refusal {
        Club club = managedClub(c, 0);
        int fuid = c.intParam("fuid", 0);
        if (!AccountMethods.ACCOUNTS.containsKey(fuid)) {
            throw new Refusal(NO_USER, "no user with this ID");
        }
        if (clubOf(fuid) != null) {
            return ApiServer.flag(0);
        }
        JsonObject i = new JsonObject();
        i.addProperty("gid", club.gid);
        i.addProperty("uid", c.uid());
        i.addProperty("fuid", fuid);
        INVITES.add(i);
        Inbox.clubInvite(fuid, String.valueOf(club.gid), club.name, club.icon, c.uid());
        return ApiServer.flag(1);
    }

    static JsonElement bulletins(Call c) throws Refusal {
        Club club = club(c);
        JsonArray list = new JsonArray();
        for (int i = club.bulletins.size() - 1; i >= 0; i--) {
            list.add(club.bulletins.get(i));
        }
        return list;
    }

    static JsonElement publish(Call c) throws Refusal {
        Club club = managedClub(c, 1);
        if (c.param("title").trim().isEmpty() || c.param("content").trim().isEmpty()) {
            throw new Refusal(BAD_INPUT, "title and content are required");
        }
        JsonObject b = new JsonObject();
        b.addProperty("bulletin_id", String.valueOf(nextBulletin++));
        b.addProperty("title", c.param("title"));
        b.addProperty("content", c.param("content"));
        club.bulletins.add(b);
        return new JsonObject();
    }

    static JsonElement deleteBulletin(Call c) throws Refusal {
        Club club = managedClub(c, 2);
        boolean removed = club.bulletins.removeIf(b -> ApiServer.str(b, "bulletin_id").equals(c.param("bulletin_id")));
        if (!removed) {
            throw new Refusal(BAD_INPUT, "no such bulletin");
        }
        return new JsonObject();
    }

    static JsonElement kick(Call c) throws Refusal {
        Club club = managedClub(c, 1);
        int uid = c.intParam("memberuid", 0);
        int role = role(club, uid);
        if (role < 0) {
            throw new Refusal(NOT_ALLOWED, "not a member of this club");
        }
        if (role >= role(club, c.uid())) {
            throw new Refusal(NOT_ALLOWED, "you may not remove this member");
        }
        removeMember(club, uid);
        return ApiServer.flag(1);
    }

    static JsonElement remark(Call c) throws Refusal {
        Club club = managedClub(c, 1);
        Member m = club.members.get(c.intParam("member_id", 0));
        if (m == null) {
            throw new Refusal(NOT_ALLOWED, "not a member of this club");
        }
        m.gnick = c.param("gnick");
        m.gdesc = c.param("gdesc");
        return ApiServer.flag(1);
    }

    /** Club gold to recv_uid (the caller himself to withdraw, a member as a gift); owners and admins only. */
    static JsonElement transfer(Call c) throws Refusal {
        Club club = managedClub(c, 1);
        long amount = amount(c);
        Account to = AccountMethods.account(c.intParam("recv_uid", 0));
        if (role(club, to.uid) < 0) {
            throw new Refusal(NOT_ALLOWED, "not a member of this club");
        }
        if (club.coins < amount) {
            throw new Refusal(BALANCE_TOO_LOW, "the club balance is not enough");
        }
        club.coins -= amount;
        to.coins += amount;
        record(club, to.uid == c.uid() ? "Transfer to cashier" : "Give to " + to.nickname, "-" + amount, to, 1);
        return moneyReply(AccountMethods.account(c.uid()), club);
    }

    /** The caller's gold to the club, keeping rechargeLimit in the personal wallet. */
    static JsonElement deposit(Call c, String title) throws Refusal {
        Club club = club(c);
        Account a = AccountMethods.account(c.uid());
        if (role(club, a.uid) < 0) {
            throw new Refusal(NOT_ALLOWED, "you are not in this club");
        }
        long amount = amount(c);
        if (a.coins - rechargeLimit < amount) {
            throw new Refusal(BALANCE_TOO_LOW, "your balance is not enough");
        }
        a.coins -= amount;
        club.coins += amount;
        record(club, title, "+" + amount, a, 2);
        return moneyReply(a, club);
    }

    static JsonElement groupWallet(Call c) throws Refusal {
        Club club = club(c);
        JsonObject w = new JsonObject();
        w.addProperty("coins", String.valueOf(club.coins));
        w.addProperty("coins_real", String.valueOf(club.coins));
        w.addProperty("gid", club.gid);
        w.addProperty("gicon", club.icon);
        w.addProperty("gname", club.name);
        JsonObject o = new JsonObject();
        o.add("group_wallet", w);
        return o;
    }

    /** The cashier's answer; asked with a club's gid, group_wallets is that club's wallet and userinfo the recharge limit. */
    static JsonElement walletInfo(Call c) throws Refusal {
        JsonObject o = PayMethods.walletInfo(c).getAsJsonObject();
        Club club = CLUBS.get(c.intParam("gid", 0));
        if (club != null) {
            JsonObject w = new JsonObject();
            w.addProperty("coins", String.valueOf(club.coins));
            w.addProperty("coins_desc", String.valueOf(club.coins));
            w.addProperty("group_id", club.gid);
            w.addProperty("group_name", club.name);
            w.addProperty("club_head", club.icon);
            o.add("group_wallets", w);
            JsonObject user = AccountMethods.baseInfo(AccountMethods.account(c.uid()));
            user.addProperty("recharge_limit", rechargeLimit);
            o.add("userinfo", user);
        }
        return o;
    }

    static JsonElement pokerStats(Call c) throws Refusal {
        Club club = club(c);
        Member m = club.members.get(c.uid());
        JsonObject o = new JsonObject();
        o.addProperty("hands_played", m == null ? 0 : m.hands);
        o.addProperty("table_played", m == null ? 0 : m.tables);
        o.addProperty("profit", "0");
        return o;
    }

    static JsonElement pokerHands(Call c) throws Refusal {
        Club club = club(c);
        JsonObject o = new JsonObject();
        o.add("detail", new JsonObject());
        o.addProperty("num", 0);
        o.addProperty("gicon", club.icon);
        return o;
    }

    /**
     * The club's records, newest first, grouped by day: filter_tag 0 all, else that tag_type;
     * filter_date a month ("yyyyMM", separators ignored) or empty; from_index -1 the first page, else the last
     * index of the page before.
     */
    static JsonElement walletRecords(Call c) throws Refusal {
        Club club = club(c);
        int tag = c.intParam("filter_tag", 0);
        String month = c.param("filter_date").replaceAll("[^0-9]", "");
        int from = c.intParam("from_index", -1);
        int size = Math.max(1, c.intParam("page_size", PAGE));
        List<JsonObject> matching = new ArrayList<>();
        for (int i = club.records.size() - 1; i >= 0; i--) {
            JsonObject r = club.records.get(i);
            if ((tag == 0 || r.get("tag_type").getAsInt() == tag)
                    && (month.isEmpty() || ApiServer.str(r, "record_dates").replaceAll("[^0-9]", "").startsWith(month))) {
                matching.add(r);
            }
        }
        int start = from < 0 ? 0 : from + 1;
        Map<String, JsonArray> days = new LinkedHashMap<>();
        int last = start - 1;
        for (int i = start; i < matching.size() && i < start + size; i++) {
            JsonObject r = matching.get(i);
            days.computeIfAbsent(ApiServer.str(r, "record_dates"), d -> new JsonArray()).add(r);
            last = i;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("date", e.getKey());
            day.addProperty("revenue", String.valueOf(club.coins));
            day.add("records", e.getValue());
            list.add(day);
        }
        JsonObject o = new JsonObject();
        o.addProperty("last_record_index", last);
        o.add("record_list", list);
        return o;
    }

    static JsonElement recordDetail(Call c) throws Refusal {
        int id = c.intParam("id", 0);
        for (Club club : CLUBS.values()) {
            for (JsonObject r : club.records) {
                if (r.get("id").getAsInt() == id) {
                    return r;
                }
            }
        }
        throw new Refusal(BAD_INPUT, "no such record");
    }
}
