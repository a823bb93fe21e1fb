// Part of the stand-in of the app's server (not rebuilt): the career records and data, computed from the
// settled tables in MessageMethods.TABLES (with each seat's played hands) and the hands users collected.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.stub.server.ApiServer.Call;
import com.zalvorio.stub.server.ApiServer.Refusal;
import com.zalvorio.stub.server.MessageMethods.Seat;
import com.zalvorio.stub.server.MessageMethods.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A game enters the records when it is settled with MessageMethods.settle(table): its seats carry the buy-in,
 * result, played hands and, for SNG/MTT, rank, reward, rebuys, add-ons and bust-out time.
 * Game types: 50 Texas, 52 Omaha, 51 SNG, 53 MTT. A player's hand is a {@link Played} on its seat; card ids are
 * suit * 16 + rank (rank 2..14, 14 = ace), as the app draws them. Rates go out as whole-number percents ("45%"),
 * the radar points as plain numbers ("45").
 */
public class CareerMethods {

    /** One hand a player played: chips won (+) or lost (-) and what the player did in it. */
    public static class Played {
        public String id;
        public long time = System.currentTimeMillis();
        public int[] cards;
        public long chips;
        public boolean inPot;
        public boolean flop;
        public boolean raised;
        public boolean showdown;
        public boolean allin;
        public String desc = "";

        public Played(String id, long chips, int... cards) {
            this.id = id;
            this.chips = chips;
            this.cards = cards;
        }
    }

    /** How many hands one user may collect per game type. */
    public static final int COLLECT_LIMIT = 50;
    /** The insurance pool's row in a table's settlement list. */
    static final int INSURANCE_UID = 1003;
    private static final String[] A_LEVEL = {"AA", "AK", "TT", "JJ", "QQ", "KK", "99", "88", "77", "66", "55", "44", "33", "22"};

    /** The collected hands: uid, game_type, cid and the hand as PokerHand keys. */
    public static final List<JsonObject> COLLECTS = new ArrayList<>();
    private static int nextCid = 1;

    static void register() {
        ApiServer.method("userallrecord#getcareer_usertotal", CareerMethods::userTotal);
        ApiServer.method("userallrecord#getpokerrecord", CareerMethods::pokerRecord);
        ApiServer.method("userallrecord#getpokersettle", CareerMethods::pokerSettle);
        ApiServer.method("sng#sng_spec", c -> eventSettle(c, "snglist"));
        ApiServer.method("mtt#mtt_settledata", c -> eventSettle(c, "mttlist"));
        ApiServer.method("userallrecord#getusersettle", CareerMethods::userSettle);
        ApiServer.method("mtt#mtt_event_udetail", CareerMethods::mttMembers);
        ApiServer.method("userallrecord#getinsuranceinfo", CareerMethods::insurance);
        ApiServer.method("userallrecord#getcareer_userpokerhand", CareerMethods::pokerHands);
        ApiServer.method("userallrecord#getcareer_usercollect", CareerMethods::collects);
        ApiServer.method("userallrecord#career_countcollect", CareerMethods::countCollects);
        ApiServer.method("userallrecord#career_usercollect", CareerMethods::collect);
        ApiServer.method("userallrecord#career_usercancelcollect", CareerMethods::cancelCollect);
        ApiServer.method("userallrecord#career_editcollectname", CareerMethods::editCollectName);
        ApiServer.method("userallrecord#getcareer_userrivalday", CareerMethods::rivals);
        ApiServer.method("userallrecord#getcareer_userallin", CareerMethods::allIn);
        ApiServer.method("userallrecord#getcareer_userakcrad", CareerMethods::aLevel);
        ApiServer.method("userallrecord#getcareer_matchdata", CareerMethods::matchData);
    }

    // ---- the store ----

    private static List<Table> tables() {
        synchronized (MessageMethods.class) {
            return new ArrayList<>(MessageMethods.TABLES.values());
        }
    }

    private static Table table(String pokerid) throws Refusal {
        synchronized (MessageMethods.class) {
            Table t = MessageMethods.TABLES.get(pokerid);
            if (t == null) {
                throw new Refusal(-5, "no such game");
            }
            return t;
        }
    }

    static Seat seat(Table t, int uid) {
        for (Seat s : t.seats) {
            if (s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    /** The user's seats at the tables of a game type (0: any) that ended since the start of the day-th last day. */
    private static Map<Table, Seat> seats(int uid, int gameType, int days) {
        long since = 0;
        if (days > 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.add(Calendar.DAY_OF_MONTH, 1 - days);
            since = cal.getTimeInMillis();
        }
        Map<Table, Seat> out = new LinkedHashMap<>();
        List<Table> all = tables();
        all.sort(Comparator.comparingLong((Table t) -> t.end));
        for (int i = all.size() - 1; i >= 0; i--) { // newest first
            Table t = all.get(i);
            Seat s = seat(t, uid);
            if (s != null && (gameType == 0 || t.gameType == gameType) && t.end >= since) {
                out.put(t, s);
            }
        }
        return out;
    }

    // ---- formatting ----

    static String pct(long part, long whole) {
        return percent(part, whole) + "%";
    }

    static long percent(long part, long whole) {
        return whole == 0 ? 0 : Math.round(100.0 * part / whole);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String[] blinds(Table t) {
        String[] b = t.blind == null ? new String[0] : t.blind.split("/");
        return new String[]{b.length > 0 ? b[0] : "0", b.length > 1 ? b[1] : (b.length > 0 ? b[0] : "0")};
    }

    private static String nickname(int uid) {
        AccountMethods.Account a = AccountMethods.ACCOUNTS.get(uid);
        return a == null ? String.valueOf(uid) : a.nickname;
    }

    private static String icon(int uid) {
        AccountMethods.Account a = AccountMethods.ACCOUNTS.get(uid);
        return a == null ? "" : a.icon;
    }

    private static JsonArray cards(int[] cards) {
        JsonArray a = new JsonArray();
        for (int card : cards) {
            a.add(card);
        }
        return a;
    }

    /** A seat as the record details read it (RecordUserInfo). */
    private static JsonObject user(Seat s) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", s.uid);
        o.addProperty("nickname", nickname(s.uid));
        o.addProperty("icon", icon(s.uid));
        o.addProperty("buyincoin", String.valueOf(s.buyin));
        o.addProperty("totalhands", String.valueOf(s.played.size()));
        o.addProperty("pokercoin", MessageMethods.signed(s.result));
        o.addProperty("rank", s.rank);
        o.addProperty("reward", String.valueOf(s.reward));
        return o;
    }

    // ---- totals and records ----

    private static JsonElement userTotal(Call c) {
        int uid = c.uid();
        long play = 0, hands = 0, buyin = 0, win = 0, bmaxwin = 0, bmaxlose = 0, hmaxwin = 0;
        long won = 0, inPot = 0, inPotWon = 0, flop = 0, raised = 0, raisedFlop = 0, showdown = 0, allin = 0, allinWon = 0;
        for (Map.Entry<Table, Seat> e : seats(uid, c.intParam("game_type", 50), 0).entrySet()) {
            Seat s = e.getValue();
            play++;
            buyin += s.buyin;
            win += s.result;
            bmaxwin = Math.max(bmaxwin, s.result);
            bmaxlose = Math.min(bmaxlose, s.result);
            for (Played p : s.played) {
                hands++;
                hmaxwin = Math.max(hmaxwin, p.chips);
                won += p.chips > 0 ? 1 : 0;
                inPot += p.inPot ? 1 : 0;
                inPotWon += p.inPot && p.chips > 0 ? 1 : 0;
                flop += p.flop ? 1 : 0;
                raised += p.raised ? 1 : 0;
                raisedFlop += p.raised && p.flop ? 1 : 0;
                showdown += p.showdown ? 1 : 0;
                allin += p.allin ? 1 : 0;
                allinWon += p.allin && p.chips > 0 ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("play", play);
        o.addProperty("totalhands", hands);
        o.addProperty("totalbuyin", buyin);
        o.addProperty("totalwin", MessageMethods.signed(win));
        o.addProperty("bmaxwin", String.valueOf(bmaxwin));
        o.addProperty("hmaxwin", String.valueOf(hmaxwin));
        o.addProperty("bmaxlose", String.valueOf(bmaxlose));
        o.addProperty("allintimes", String.valueOf(allin));
        o.addProperty("allintimeswin", String.valueOf(allinWon));
        o.addProperty("rutimes", String.valueOf(inPot));
        o.addProperty("rutimeswin", String.valueOf(inPotWon));
        o.addProperty("r_in", pct(inPot, hands));
        o.addProperty("r_ru", pct(inPot, hands));
        o.addProperty("r_ruwin", pct(inPotWon, inPot));
        o.addProperty("r_win", pct(won, hands));
        o.addProperty("r_fc", pct(flop, hands));
        o.addProperty("r_ch", pct(raisedFlop, flop));
        o.addProperty("r_jin", pct(raised, inPot));
        o.addProperty("cb", pct(raisedFlop, flop));
        o.addProperty("r_sd", pct(showdown, hands));
        o.addProperty("r_jin_point", String.valueOf(percent(raised, inPot)));
        o.addProperty("r_sd_point", String.valueOf(percent(showdown, hands)));
        o.addProperty("r_ru_point", String.valueOf(percent(inPot, hands)));
        o.addProperty("cb_point", String.valueOf(percent(raisedFlop, flop)));
        o.addProperty("r_ruwin_point", String.valueOf(percent(inPotWon, inPot)));
        AccountMethods.Account a = AccountMethods.ACCOUNTS.get(uid);
        o.addProperty("coins", String.valueOf(a == null ? 0 : a.coins));
        return o;
    }

    private static JsonElement pokerRecord(Call c) {
        int type = c.intParam("ptype", 50);
        long coin = 0, hands = 0;
        int[] cups = new int[3];
        JsonArray list = new JsonArray();
        Map<Table, Seat> mine = seats(c.uid(), type, Math.max(1, c.intParam("day", 1)));
        for (Map.Entry<Table, Seat> e : mine.entrySet()) {
            Table t = e.getKey();
            Seat s = e.getValue();
            coin += s.result;
            hands += s.played.size();
            if (type == 51 && s.rank >= 1 && s.rank <= 3) {
                cups[s.rank - 1]++; // first, second and third places
            } else if (type == 53) {
                cups[0] += s.rank == 1 ? 1 : 0; // wins, top three, in the money
                cups[1] += s.rank >= 1 && s.rank <= 3 ? 1 : 0;
                cups[2] += s.reward > 0 ? 1 : 0;
            }
            JsonObject r = new JsonObject();
            r.addProperty("pokerid", t.pokerid);
            r.addProperty("name", t.name);
            r.addProperty("icon", "");
            r.addProperty("start_time", time(t.start));
            r.addProperty("playnum", t.seats.size());
            r.addProperty("blind", t.blind);
            r.addProperty("timeconsuming", Math.max(0, (t.end - t.start) / 60000) + "min");
            r.addProperty("coin", MessageMethods.signed(s.result));
            r.addProperty("enter_fee", String.valueOf(s.buyin));
            r.addProperty("rank", s.rank > 0 ? String.valueOf(s.rank) : "");
            r.addProperty("game_type", t.gameType);
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cup_s1", type == 51 ? cups[0] : 0);
        o.addProperty("cup_s2", type == 51 ? cups[1] : 0);
        o.addProperty("cup_s3", type == 51 ? cups[2] : 0);
        o.addProperty("cup_m1", type == 53 ? cups[0] : 0);
        o.addProperty("cup_m2", type == 53 ? cups[1] : 0);
        o.addProperty("cup_m3", type == 53 ? cups[2] : 0);
        o.addProperty("totalcoin", MessageMethods.signed(coin));
        o.addProperty("count_hand", hands);
        o.addProperty("players_num", mine.size());
        o.add("record", list);
        return o;
    }

    // ---- one game's settlement ----

    private static JsonElement pokerSettle(Call c) throws Refusal {
        Table t = table(c.param("pokerid"));
        JsonObject o = new JsonObject();
        o.addProperty("pokerid", t.pokerid);
        o.addProperty("pokername", t.name);
        o.addProperty("pokerblind", t.blind);
        o.addProperty("pokerstart", time(t.start));
        o.addProperty("pokerend", time(t.end));
        o.addProperty("previous_bet", t.ante);
        o.addProperty("game_type", t.gameType);
        long hands = 0, buyin = 0, pot = 0, fee = 0, insurance = 0;
        Seat mvp = null, fish = null, tuhao = null, laomo = null;
        List<Seat> seats = new ArrayList<>(t.seats);
        seats.sort(Comparator.comparingLong((Seat s) -> s.result).reversed());
        JsonArray list = new JsonArray();
        for (Seat s : seats) {
            hands = Math.max(hands, s.played.size());
            buyin += s.buyin;
            fee += s.serviceFee;
            insurance -= s.insurance();
            for (Played p : s.played) {
                pot = Math.max(pot, Math.abs(p.chips));
            }
            mvp = mvp == null || s.result > mvp.result ? s : mvp;
            fish = fish == null || s.result < fish.result ? s : fish;
            tuhao = tuhao == null || s.buyin > tuhao.buyin ? s : tuhao;
            laomo = laomo == null || s.played.size() > laomo.played.size() ? s : laomo;
            list.add(user(s));
        }
        boolean insured = false;
        for (Seat s : seats) {
            insured |= !s.hands.isEmpty();
        }
        if (insured) {
            JsonObject pool = new JsonObject();
            pool.addProperty("uid", INSURANCE_UID);
            pool.addProperty("nickname", "Insurance");
            pool.addProperty("icon", "");
            pool.addProperty("pokercoin", MessageMethods.signed(insurance));
            list.add(pool);
        }
        o.addProperty("totalhands", String.valueOf(hands));
        o.addProperty("totalbuyin", String.valueOf(buyin));
        o.addProperty("bigbase", String.valueOf(pot));
        o.addProperty("total_revenue", String.valueOf(fee));
        if (mvp != null) {
            o.add("mvp", user(mvp));
            o.add("fish", user(fish));
            o.add("tuhao", user(tuhao));
            o.add("laomo", user(laomo));
        }
        o.add("buyinlist", list);
        return o;
    }

    /** sng#sng_spec and mtt#mtt_settledata: the places, the prizes and the caller's own row. */
    private static JsonElement eventSettle(Call c, String listKey) throws Refusal {
        Table t = table(c.param("pokerid"));
        List<Seat> seats = new ArrayList<>(t.seats);
        seats.sort(Comparator.comparingInt((Seat s) -> s.rank > 0 ? s.rank : Integer.MAX_VALUE));
        JsonObject o = new JsonObject();
        o.addProperty("pokerid", t.pokerid);
        o.addProperty("pokername", t.name);
        o.addProperty("pokerend", time(t.end));
        o.addProperty("game_type", t.gameType);
        o.addProperty("playnum", seats.size());
        o.addProperty("pokercreator", nickname(t.ownerUid));
        long prizes = 0;
        int paid = 0;
        JsonArray list = new JsonArray();
        for (Seat s : seats) {
            prizes += s.reward;
            paid += s.reward > 0 ? 1 : 0;
            list.add(user(s));
            if (s.rank >= 1 && s.rank <= 3) {
                o.add(new String[]{"first", "second", "third"}[s.rank - 1], user(s));
            }
        }
        o.addProperty("reward_num", paid);
        o.addProperty("total_prizes", String.valueOf(prizes));
        o.addProperty("show_num", Math.min(3, seats.size()));
        Seat me = seat(t, c.uid());
        if (me != null) {
            o.add("me", user(me));
        }
        o.add(listKey, list);
        JsonArray masters = new JsonArray();
        masters.add(String.valueOf(t.ownerUid));
        o.add("master_uids", masters);
        return o;
    }

    /** A player's result in the win or lose list (chips without sign: the list gives it) or the result list. */
    private static JsonObject profit(Seat s, long total, boolean signed) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", s.uid);
        p.addProperty("nickname", nickname(s.uid));
        p.addProperty("icon", icon(s.uid));
        p.addProperty("chips", signed ? String.valueOf(s.result) : String.valueOf(Math.abs(s.result)));
        p.addProperty("chips_desc", MessageMethods.signed(s.result));
        p.addProperty("percent", total == 0 ? 0f : Math.round(1000f * Math.abs(s.result) / Math.abs(total)) / 10f);
        return p;
    }

    private static JsonObject handInfo(Table t, int uid, Played p) {
        if (p == null) {
            return null;
        }
        String[] b = blinds(t);
        JsonObject h = new JsonObject();
        h.addProperty("desc", p.desc);
        h.add("hand_cards", cards(p.cards));
        h.addProperty("hand_id", p.id);
        h.addProperty("win_chips", MessageMethods.signed(p.chips));
        h.addProperty("previous_bet", t.ante);
        h.addProperty("small_blind", b[0]);
        h.addProperty("big_blind", b[1]);
        JsonObject collected = collected(uid, t.pokerid, p.id);
        h.addProperty("cid", collected == null ? 0 : collected.get("cid").getAsInt());
        h.addProperty("time", p.time / 1000);
        return h;
    }

    private static JsonElement userSettle(Call c) throws Refusal {
        Table t = table(c.param("pokerid"));
        int uid = c.uid();
        long winTotal = 0, loseTotal = 0;
        for (Seat s : t.seats) {
            if (s.result > 0) {
                winTotal += s.result;
            } else {
                loseTotal += s.result;
            }
        }
        JsonArray wins = new JsonArray(), loses = new JsonArray(), all = new JsonArray();
        List<Seat> seats = new ArrayList<>(t.seats);
        seats.sort(Comparator.comparingLong((Seat s) -> s.result).reversed());
        for (Seat s : seats) {
            all.add(profit(s, s.result > 0 ? winTotal : loseTotal, true));
            if (s.result > 0) {
                wins.add(profit(s, winTotal, false));
            } else if (s.result < 0) {
                loses.add(profit(s, loseTotal, false));
            }
        }
        Seat me = seat(t, uid);
        List<Played> played = me == null ? new ArrayList<>() : me.played;
        long inPot = 0, won = 0, showdown = 0, raised = 0, hands = played.size();
        Played mostWin = null, mostLose = null, fold = null, lose = null;
        for (Played p : played) {
            inPot += p.inPot ? 1 : 0;
            won += p.chips > 0 ? 1 : 0;
            showdown += p.showdown ? 1 : 0;
            raised += p.raised ? 1 : 0;
            mostWin = p.chips > 0 && (mostWin == null || p.chips > mostWin.chips) ? p : mostWin;
            mostLose = p.chips < 0 && (mostLose == null || p.chips < mostLose.chips) ? p : mostLose;
            if (p.chips < 0 && !p.showdown && (fold == null || p.chips < fold.chips)) {
                fold = p;
            }
            if (p.chips < 0 && p.showdown && (lose == null || p.chips < lose.chips)) {
                lose = p;
            }
        }
        JsonObject ratio = new JsonObject();
        ratio.addProperty("r_in", pct(inPot, hands));
        ratio.addProperty("r_sf", pct(me == null ? 0 : me.buyin, Math.max(1, hands))); // buy-in per hand
        ratio.addProperty("r_win", pct(won, hands));
        ratio.addProperty("r_sd", pct(showdown, hands));
        ratio.addProperty("r_jin", pct(raised, inPot));
        ratio.addProperty("totalhands", hands);
        JsonObject o = new JsonObject();
        o.addProperty("game_type", t.gameType);
        o.add("user_ratio", ratio);
        o.add("win_list", wins);
        o.add("lose_list", loses);
        o.add("result_list", all);
        o.addProperty("win_total", MessageMethods.signed(winTotal));
        o.addProperty("lose_total", MessageMethods.signed(loseTotal));
        o.addProperty("result_total", MessageMethods.signed(me == null ? 0 : me.result));
        JsonObject handList = new JsonObject();
        handList.add("most_win", handInfo(t, uid, mostWin));
        handList.add("most_lose", handInfo(t, uid, mostLose));
        handList.add("max_cards_fold", handInfo(t, uid, fold));
        handList.add("max_cards_lose", handInfo(t, uid, lose));
        o.add("hand_list", handList);
        return o;
    }

    private static JsonElement mttMembers(Call c) throws Refusal {
        Table t = table(c.param("pokerid"));
        JsonArray out = new JsonArray(), addons = new JsonArray(), rebuys = new JsonArray();
        List<Seat> seats = new ArrayList<>(t.seats);
        seats.sort(Comparator.comparingLong((Seat s) -> s.out).reversed());
        for (Seat s : seats) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", s.uid);
            m.addProperty("icon", icon(s.uid));
            m.addProperty("nickname", nickname(s.uid));
            m.addProperty("utime", s.out > 0 ? time(s.out) : "");
            m.addProperty("znum", s.addons);
            m.addProperty("cnum", s.rebuys);
            m.addProperty("bowout", s.out > 0 ? 1 : 0);
            if (s.out > 0) {
                out.add(m);
            }
            if (s.addons > 0) {
                addons.add(m);
            }
            if (s.rebuys > 0) {
                rebuys.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.add("bowout_list", out);
        o.add("zbuy_list", addons);
        o.add("cbuy_list", rebuys);
        return o;
    }

    /** The insured hands of a table, as the insurance pool settled them (the pool's gain +, loss -). */
    private static JsonElement insurance(Call c) throws Refusal {
        Table t = table(c.param("poker_id"));
        long total = 0;
        int number = 0;
        JsonArray list = new JsonArray();
        for (Seat s : t.seats) {
            for (MessageMethods.Hand h : s.hands) {
                total -= h.insurance;
                JsonObject j = new JsonObject();
                j.addProperty("number", ++number);
                j.addProperty("chips", MessageMethods.signed(-h.insurance));
                j.addProperty("poker_id", t.pokerid);
                j.addProperty("hand_id", h.id);
                j.addProperty("info_url", ApiServer.baseUrl() + "insurance.php?pokerid=" + t.pokerid + "&hand_id=" + h.id);
                list.add(j);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_chips", MessageMethods.signed(total));
        o.addProperty("total_hand_num", number);
        o.add("list", list);
        o.addProperty("info_url", ApiServer.baseUrl() + "insurance.php?pokerid=" + t.pokerid);
        return o;
    }

    // ---- hands and collections ----

    private static JsonObject pokerHand(Table t, int uid, Played p, int index) {
        String[] b = blinds(t);
        JsonObject h = new JsonObject();
        h.addProperty("index", String.valueOf(index));
        h.addProperty("time", new SimpleDateFormat("HH:mm").format(new Date(p.time)));
        h.addProperty("note", p.desc);
        h.addProperty("small_blind", b[0]);
        h.addProperty("big_blind", b[1]);
        h.addProperty("previous_bet", t.ante);
        h.addProperty("chips", MessageMethods.signed(p.chips));
        h.add("card", cards(p.cards));
        h.addProperty("hand_id", p.id);
        h.addProperty("pokerid", t.pokerid);
        JsonObject collected = collected(uid, t.pokerid, p.id);
        h.addProperty("cid", collected == null ? 0 : collected.get("cid").getAsInt());
        h.addProperty("collname", collected == null ? "" : collected.get("collname").getAsString());
        h.addProperty("ctime", collected == null ? "" : collected.get("ctime").getAsString());
        return h;
    }

    private static JsonElement pokerHands(Call c) throws Refusal {
        Table t = table(c.param("pokerid"));
        Seat me = seat(t, c.uid());
        JsonArray list = new JsonArray();
        if (me != null) {
            for (int i = 0; i < me.played.size(); i++) {
                list.add(pokerHand(t, c.uid(), me.played.get(i), i + 1));
            }
        }
        return list;
    }

    private static JsonObject collected(int uid, String pokerid, String handId) {
        for (JsonObject h : COLLECTS) {
            if (h.get("uid").getAsInt() == uid && ApiServer.str(h, "pokerid").equals(pokerid)
                    && ApiServer.str(h, "hand_id").equals(handId)) {
                return h;
            }
        }
        return null;
    }

    private static List<JsonObject> collectsOf(int uid, int gameType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : COLLECTS) {
            if (h.get("uid").getAsInt() == uid && h.get("game_type").getAsInt() == gameType) {
                out.add(h);
            }
        }
        return out;
    }

    private static JsonElement collects(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject h : collectsOf(c.uid(), c.intParam("game_type", 50))) {
            list.add(h);
        }
        return list;
    }

    private static JsonElement countCollects(Call c) {
        int have = collectsOf(c.uid(), c.intParam("game_type", 50)).size();
        JsonObject o = ApiServer.flag(have < COLLECT_LIMIT ? 1 : 0);
        o.addProperty("have_num", have);
        o.addProperty("total_num", COLLECT_LIMIT);
        return o;
    }

    private static JsonElement collect(Call c) {
        int uid = c.uid();
        int gameType = c.intParam("game_type", 50);
        if (collected(uid, c.param("pokerid"), c.param("hand_id")) != null
                || collectsOf(uid, gameType).size() >= COLLECT_LIMIT) {
            JsonObject o = ApiServer.flag(0);
            o.addProperty("cid", 0);
            return o;
        }
        JsonObject h = new JsonObject();
        h.addProperty("uid", uid);
        h.addProperty("game_type", gameType);
        h.addProperty("cid", nextCid++);
        for (String key : new String[]{"pokerid", "hand_id", "collname", "big_blind", "small_blind", "chips", "previous_bet"}) {
            h.addProperty(key, c.param(key));
        }
        h.add("card", c.request.has("card") && c.request.get("card").isJsonArray() ? c.request.get("card") : new JsonArray());
        h.addProperty("ctime", time(System.currentTimeMillis()));
        h.addProperty("time", "");
        h.addProperty("note", "");
        h.addProperty("index", "");
        try {
            Table t = table(c.param("pokerid"));
            Seat me = seat(t, uid);
            for (int i = 0; me != null && i < me.played.size(); i++) {
                if (me.played.get(i).id.equals(c.param("hand_id"))) {
                    JsonObject p = pokerHand(t, uid, me.played.get(i), i + 1);
                    h.add("time", p.get("time"));
                    h.add("note", p.get("note"));
                    h.add("index", p.get("index"));
                }
            }
        } catch (Refusal unknownTable) {
            // a hand of a table the stand-in does not know keeps what was sent
        }
        COLLECTS.add(h);
        JsonObject o = ApiServer.flag(1);
        o.addProperty("cid", h.get("cid").getAsInt());
        return o;
    }

    private static JsonObject byCid(Call c) {
        for (JsonObject h : COLLECTS) {
            if (h.get("uid").getAsInt() == c.uid() && String.valueOf(h.get("cid").getAsInt()).equals(c.param("cid"))) {
                return h;
            }
        }
        return null;
    }

    private static JsonElement cancelCollect(Call c) {
        JsonObject h = byCid(c);
        return ApiServer.flag(h != null && COLLECTS.remove(h) ? 1 : 0);
    }

    private static JsonElement editCollectName(Call c) {
        JsonObject h = byCid(c);
        if (h == null || c.param("collname").isEmpty()) {
            return ApiServer.flag(0);
        }
        h.addProperty("collname", c.param("collname"));
        return ApiServer.flag(1);
    }

    // ---- career data ----

    private static JsonElement rivals(Call c) {
        int uid = c.uid();
        Map<Integer, long[]> byRival = new LinkedHashMap<>(); // chips, hands, wins, loses
        for (Map.Entry<Table, Seat> e : seats(uid, c.intParam("game_type", 50), Math.max(1, c.intParam("day", 30))).entrySet()) {
            Seat me = e.getValue();
            for (Seat s : e.getKey().seats) {
                if (s.uid == uid) {
                    continue;
                }
                long[] r = byRival.computeIfAbsent(s.uid, k -> new long[4]);
                r[0] += me.result;
                r[1] += me.played.size();
                r[2] += me.result > 0 ? 1 : 0;
                r[3] += me.result < 0 ? 1 : 0;
            }
        }
        List<Map.Entry<Integer, long[]>> all = new ArrayList<>(byRival.entrySet());
        all.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
        int size = 20;
        int from = (Math.max(1, c.intParam("page", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            long[] r = all.get(i).getValue();
            JsonObject o = new JsonObject();
            o.addProperty("nickname", nickname(all.get(i).getKey()));
            o.addProperty("icon", icon(all.get(i).getKey()));
            o.addProperty("chips", MessageMethods.signed(r[0]));
            o.addProperty("totalhands", r[1]);
            o.addProperty("wintimes", r[2]);
            o.addProperty("losetimes", r[3]);
            list.add(o);
        }
        return list;
    }

    private static JsonElement allIn(Call c) {
        long times = 0, wins = 0, loses = 0, chips = 0;
        for (Seat s : seats(c.uid(), c.intParam("game_type", 50), 0).values()) {
            for (Played p : s.played) {
                if (p.allin) {
                    times++;
                    wins += p.chips > 0 ? 1 : 0;
                    loses += p.chips < 0 ? 1 : 0;
                    chips += p.chips;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("times", times);
        o.addProperty("wintimes", wins);
        o.addProperty("losetimes", loses);
        o.addProperty("chips", times == 0 ? "0" : MessageMethods.signed(chips));
        o.addProperty("r_win", pct(wins, times));
        o.addProperty("r_lose", pct(loses, times));
        return o;
    }

    /** The two-card starting hand's A-level name ("AA", "AK", "TT" ...), or null when it is not one. */
    static String aLevelName(int[] cards) {
        if (cards == null || cards.length != 2) {
            return null;
        }
        int hi = Math.max(cards[0] & 0x0F, cards[1] & 0x0F);
        int lo = Math.min(cards[0] & 0x0F, cards[1] & 0x0F);
        String faces = "--23456789TJQKA";
        String name = "" + faces.charAt(hi) + faces.charAt(lo);
        for (String level : A_LEVEL) {
            if (level.equals(name)) {
                return name;
            }
        }
        return null;
    }

    private static JsonElement aLevel(Call c) {
        Map<String, long[]> byCard = new LinkedHashMap<>(); // chips, wins, loses, times
        for (String level : A_LEVEL) {
            byCard.put(level, new long[4]);
        }
        for (Seat s : seats(c.uid(), 0, 0).values()) {
            for (Played p : s.played) {
                String name = aLevelName(p.cards);
                if (name != null) {
                    long[] r = byCard.get(name);
                    r[0] += p.chips;
                    r[1] += p.chips > 0 ? 1 : 0;
                    r[2] += p.chips < 0 ? 1 : 0;
                    r[3]++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, long[]> e : byCard.entrySet()) {
            long[] r = e.getValue();
            if (r[3] == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("card", e.getKey());
            o.addProperty("chips", MessageMethods.signed(r[0]));
            o.addProperty("win_count", r[1]);
            o.addProperty("lose_count", r[2]);
            o.addProperty("times", r[3]);
            o.addProperty("r_win", pct(r[1], r[3]));
            list.add(o);
        }
        return list;
    }

    private static JsonElement matchData(Call c) {
        JsonObject o = new JsonObject();
        long joins = 0, paid = 0, fees = 0, rewards = 0;
        for (int type : new int[]{51, 53}) {
            long join = 0, money = 0, fee = 0, reward = 0;
            int[] places = new int[3];
            for (Seat s : seats(c.uid(), type, 0).values()) {
                join++;
                money += s.reward > 0 ? 1 : 0;
                fee += s.buyin;
                reward += s.reward;
                if (s.rank >= 1 && s.rank <= 3) {
                    places[s.rank - 1]++;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("join_count", join);
            m.addProperty("money_count", money);
            m.addProperty("reward", String.valueOf(reward));
            m.addProperty("return_rate", String.valueOf(percent(reward - fee, fee)));
            m.addProperty("first_count", places[0]);
            m.addProperty("second_count", places[1]);
            m.addProperty("third_count", places[2]);
            o.add(String.valueOf(type), m);
            joins += join;
            paid += money;
            fees += fee;
            rewards += reward;
        }
        JsonObject total = new JsonObject();
        total.addProperty("in_rate", String.valueOf(percent(paid, joins)));
        total.addProperty("return_rate", String.valueOf(percent(rewards - fees, fees)));
        o.add("total", total);
        return o;
    }
}
