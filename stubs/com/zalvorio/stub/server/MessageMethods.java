// Part of the stand-in of the app's server (not rebuilt): the message centre, over the boxes in Inbox and the
// tables settled here.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.stub.server.ApiServer.Call;
import com.zalvorio.stub.server.ApiServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists are paged newest first: from_index -1 asks for the first page, otherwise for the messages
 * older than that id; last_record_index is the id to ask with next, 0 when nothing is left. Each
 * page is grouped by day: [{"yyyy-MM-dd": [message, ...]}, ...].
 */
public class MessageMethods {

    /** A played table as the club record methods read it. */
    public static class Table {
        public String pokerid;
        public String gid;
        public String name;
        public String blind;
        public int gameType = 50;
        public boolean event;
        public long end = System.currentTimeMillis();
        public int ownerUid;
        public final List<Seat> seats = new ArrayList<>();
        // Read by CareerMethods (the career records): start time, ante; SNG/MTT rank and prize per seat.
        public long start = end;
        public String ante = "0";

        public Seat seat(int uid, long buyin, long result, long serviceFee) {
            Seat s = new Seat();
            s.uid = uid;
            s.buyin = buyin;
            s.result = result;
            s.serviceFee = serviceFee;
            seats.add(s);
            return s;
        }
    }

    public static class Seat {
        public int uid;
        public long buyin;
        public long result;
        public long serviceFee;
        public final List<Hand> hands = new ArrayList<>();
        // Career (CareerMethods): every hand the player played, rank/prize in SNG and MTT, rebuys, add-ons, bust-out time.
        public final List<CareerMethods.Played> played = new ArrayList<>();
        public int rank;
        public long reward;
        public int rebuys;
        public int addons;
        public long out;

        /** A hand this player bought insurance in; insurance is what it paid out to the player (+) or cost (-). */
        public Seat hand(String handId, long insurance, int... cards) {
            Hand h = new Hand();
            h.id = handId;
            h.insurance = insurance;
            h.cards = cards;
            hands.add(h);
            return this;
        }

        long insurance() {
            long sum = 0;
            for (Hand h : hands) {
                sum += h.insurance;
            }
            return sum;
        }
    }

    public static class Hand {
        String id;
        long insurance;
        int[] cards;
    }

    static final Map<String, Table> TABLES = new LinkedHashMap<>();

    static void register() {
        ApiServer.method("messages#get_inform_msg", c -> page(c, Inbox.INFORM, "inform", 0));
        ApiServer.method("messages#get_wallet_msg", c -> page(c, Inbox.WALLET, "msgs", c.intParam("get_type", 0)));
        ApiServer.method("messages#get_game_msg", c -> page(c, Inbox.GAME, "msgs", 0));
        ApiServer.method("messages#get_sys_msg", c -> page(c, Inbox.SYS, "msgs", 0));
        ApiServer.method("messages#msg_delete", MessageMethods::delete);
        ApiServer.method("userfriends#dealinvitegroupmsg", MessageMethods::deal);
        ApiServer.method("groupreward#audit_groupreward", MessageMethods::audit);
        ApiServer.method("userallrecord#poker_group_service_fee", MessageMethods::serviceFee);
        ApiServer.method("userallrecord#poker_group_insurance", MessageMethods::insurance);
        ApiServer.method("userallrecord#poker_user_insurance_detail", MessageMethods::insuranceDetail);
    }

    /**
     * A table ends: it is kept for the record methods, and its club's owner gets the two club
     * wallet settlements (service fee, settle_type 1; insurance, settle_type 2) that open them.
     */
    public static void settle(Table t) {
        synchronized (MessageMethods.class) {
            TABLES.put(t.pokerid, t);
        }
        long fee = 0;
        long insurance = 0;
        for (Seat s : t.seats) {
            fee += s.serviceFee;
            insurance -= s.insurance();
        }
        Inbox.add(t.ownerUid, Inbox.WALLET, settlement(t, 1, "Service fee settlement", fee));
        Inbox.add(t.ownerUid, Inbox.WALLET, settlement(t, 2, "Insurance settlement", insurance));
    }

    private static JsonObject settlement(Table t, int settleType, String title, long amount) {
        JsonObject m = new JsonObject();
        m.addProperty("type", 5);
        m.addProperty("get_type", 2);
        m.addProperty("title", title);
        m.addProperty("gid", t.gid);
        m.addProperty("pokerid", t.pokerid);
        m.addProperty("event_name", t.name);
        m.addProperty("amount", signed(amount));
        m.addProperty("msg", "");
        m.addProperty("subtitle", "");
        m.addProperty("show_detail", 1);
        m.addProperty("settle_type", settleType);
        m.addProperty("is_agent", 0);
        m.addProperty("is_event", t.event ? 1 : 0);
        m.addProperty("game_type", String.valueOf(t.gameType));
        m.addProperty("accept", false);
        return m;
    }

    static String signed(long v) {
        return v > 0 ? "+" + v : String.valueOf(v);
    }

    private static JsonElement page(Call c, String box, String key, int getType) {
        int uid = c.uid();
        int from = c.intParam("from_index", -1);
        int size = Math.max(1, c.intParam("page_size", 20));
        List<JsonObject> picked = new ArrayList<>();
        boolean more = false;
        List<JsonObject> all = Inbox.messages(uid, box);
        String idKey = Inbox.INFORM.equals(box) ? "mid" : "id";
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if ((getType != 0 && m.has("get_type") && m.get("get_type").getAsInt() != getType)
                    || (from > 0 && m.get(idKey).getAsInt() >= from)) {
                continue;
            }
            if (picked.size() == size) {
                more = true;
                break;
            }
            picked.add(m);
        }
        JsonArray days = new JsonArray();
        String lastDay = null;
        JsonArray day = null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject m : picked) {
            String d = f.format(new Date(m.get("time").getAsLong()));
            if (!d.equals(lastDay)) {
                day = new JsonArray();
                JsonObject o = new JsonObject();
                o.add(d, day);
                days.add(o);
                lastDay = d;
            }
            JsonObject copy = m.deepCopy();
            copy.addProperty("msg_time", ApiServer.str(m, "utime"));
            day.add(copy);
        }
        JsonObject o = new JsonObject();
        o.addProperty("last_record_index", more ? picked.get(picked.size() - 1).get(idKey).getAsInt() : 0);
        o.add(key, days);
        return o;
    }

    /** msg_type 1 table, 2 wallet, 3 club notices and requests. */
    private static JsonElement delete(Call c) {
        String box;
        switch (c.intParam("msg_type", 0)) {
            case 1:
                box = Inbox.GAME;
                break;
            case 2:
                box = Inbox.WALLET;
                break;
            case 3:
                box = Inbox.INFORM;
                break;
            default:
                return ApiServer.flag(0);
        }
        return ApiServer.flag(Inbox.remove(c.uid(), box, c.intParam("msg_id", 0)) ? 1 : 0);
    }

    /** act 1 agrees, 2 declines a waiting invite (mstatus 0) or application (11). */
    private static JsonElement deal(Call c) throws Refusal {
        int uid = c.uid();
        AccountMethods.Account me = AccountMethods.account(uid);
        JsonObject m = Inbox.find(uid, Inbox.INFORM, c.intParam("mid", 0));
        if (m == null || !ApiServer.str(m, "gid").equals(c.param("gid"))) {
            throw new Refusal(-2, "this request no longer exists");
        }
        int status = m.get("mstatus").getAsInt();
        if (status != 0 && status != 11) {
            throw new Refusal(-3, "this request has already been handled");
        }
        int act = c.intParam("act", 0);
        if (act != 1 && act != 2) {
            throw new Refusal(-1, "bad act");
        }
        if (act == 1) {
            ClubMethods.Club club = ClubMethods.CLUBS.get(c.intParam("gid", 0));
            if (club == null) {
                throw new Refusal(ClubMethods.NO_CLUB, "this club no longer exists");
            }
            ClubMethods.addMember(club, status == 11 ? Integer.parseInt(ApiServer.str(m, "fuid")) : uid, 0);
        }
        synchronized (Inbox.class) {
            m.addProperty("mstatus", status + act);
            m.addProperty("dealnickname", me.nickname);
        }
        return new JsonObject();
    }

    /** Accepts an agent's top-up (wallet type 15) by its trans_no. */
    private static JsonElement audit(Call c) throws Refusal {
        AccountMethods.Account me = AccountMethods.account(c.uid());
        for (JsonObject m : Inbox.messages(c.uid(), Inbox.WALLET)) {
            if (!c.param("trans_no").isEmpty() && c.param("trans_no").equals(ApiServer.str(m, "trans_no"))
                    && c.param("gid").equals(ApiServer.str(m, "gid"))) {
                synchronized (Inbox.class) {
                    m.addProperty("accept", true);
                    m.addProperty("accept_name", me.nickname);
                }
                JsonObject o = new JsonObject();
                o.addProperty("accept", true);
                o.addProperty("trans_no", c.param("trans_no"));
                return o;
            }
        }
        throw new Refusal(-2, "no such top-up");
    }

    private static synchronized Table table(Call c) throws Refusal {
        Table t = TABLES.get(c.param("pokerid"));
        if (t == null || !t.gid.equals(c.param("gid"))) {
            throw new Refusal(-5, "no such table");
        }
        if (t.ownerUid != c.uid()) {
            throw new Refusal(-2, "only the club's owner sees its table records");
        }
        return t;
    }

    private static JsonObject tableHead(Table t) {
        JsonObject o = new JsonObject();
        o.addProperty("pokerid", t.pokerid);
        o.addProperty("pokername", t.name);
        o.addProperty("pokerblind", t.blind);
        o.addProperty("pokerend", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.end)));
        return o;
    }

    private static void player(JsonObject o, int uid) {
        AccountMethods.Account a = AccountMethods.ACCOUNTS.get(uid);
        o.addProperty("uid", String.valueOf(uid));
        o.addProperty("nickname", a == null ? String.valueOf(uid) : a.nickname);
        o.addProperty("icon", a == null ? "" : a.icon);
    }

    private static JsonElement serviceFee(Call c) throws Refusal {
        Table t = table(c);
        JsonObject o = tableHead(t);
        long fee = 0, win = 0, lose = 0, buyin = 0;
        JsonArray list = new JsonArray();
        for (Seat s : t.seats) {
            fee += s.serviceFee;
            buyin += s.buyin;
            if (s.result > 0) {
                win += s.result;
            } else {
                lose += s.result;
            }
            JsonObject p = new JsonObject();
            player(p, s.uid);
            p.addProperty("hand_num", s.hands.size());
            p.addProperty("buyincoin", String.valueOf(s.buyin));
            p.addProperty("pokercoin", signed(s.result));
            p.addProperty("service_fee", String.valueOf(s.serviceFee));
            list.add(p);
        }
        o.addProperty("total_service_fee", signed(fee));
        o.addProperty("total_service_fee_desc", "");
        o.addProperty("total_win", signed(win));
        o.addProperty("total_lose", signed(lose));
        o.addProperty("totalbuyin", String.valueOf(buyin));
        o.add("service_user_list", list);
        return o;
    }

    private static JsonElement insurance(Call c) throws Refusal {
        Table t = table(c);
        JsonObject o = tableHead(t);
        long total = 0;
        JsonArray list = new JsonArray();
        for (Seat s : t.seats) {
            if (s.hands.isEmpty()) {
                continue;
            }
            total -= s.insurance();
            JsonObject p = new JsonObject();
            player(p, s.uid);
            p.addProperty("hand_num", s.hands.size());
            p.addProperty("insurance_fee", signed(s.insurance()));
            list.add(p);
        }
        o.addProperty("total_insurance", signed(total));
        o.addProperty("total_insurance_desc", "");
        o.add("insurance_list", list);
        return o;
    }

    private static JsonElement insuranceDetail(Call c) throws Refusal {
        Table t = table(c);
        Seat seat = null;
        for (Seat s : t.seats) {
            if (String.valueOf(s.uid).equals(c.param("guid"))) {
                seat = s;
            }
        }
        if (seat == null) {
            throw new Refusal(-5, "this player did not play at the table");
        }
        JsonObject o = tableHead(t);
        JsonObject p = new JsonObject();
        player(p, seat.uid);
        o.addProperty("info", p.get("nickname").getAsString() + "(ID:" + seat.uid + ")");
        o.addProperty("total_insurance", signed(seat.insurance()));
        o.addProperty("total_insurance_desc", "");
        JsonArray hands = new JsonArray();
        int index = 1;
        for (Hand h : seat.hands) {
            JsonObject j = new JsonObject();
            j.addProperty("hand_id", h.id);
            j.addProperty("index", "#" + index++);
            j.addProperty("user_insurance", signed(h.insurance));
            j.addProperty("time", "");
            JsonArray cards = new JsonArray();
            for (int card : h.cards) {
                cards.add(card);
            }
            j.add("card", cards);
            hands.add(j);
        }
        o.add("hand_list", hands);
        return o;
    }
}
