// Part of the stand-in of the app's server (not rebuilt): tables, SNG and MTT games on in-memory state.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvorio.stub.server.AccountMethods.Account;
import com.zalvorio.stub.server.ApiServer.Call;
import com.zalvorio.stub.server.ApiServer.Refusal;
import com.zalvorio.stub.server.ClubMethods.Club;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Games by invite code: ring tables (50 Texas, 52 Omaha; opened by the poker server when the
 * game engine creates one, see {@link #openTable}), SNG (51) and MTT (53) made with the customdesk
 * methods. The lobby lists every game; its filter values are bits summed by the app (within a
 * group any selected bit matches, the groups must all match). Error codes: -2 no such game/club,
 * -5 join the game's club first, -6 not allowed, -7 bad input.
 */
public class PlayMethods {

    public static final int NO_GAME = -2;
    public static final int JOIN_CLUB = -5;
    public static final int NOT_ALLOWED = -6;
    public static final int BAD_INPUT = -7;

    /** Blinds of the ring rooms (room ids 1001.. Texas, 2001.. Omaha), as in the room config file. */
    static final int[] SMALL_BLINDS = {1, 2, 4, 8, 16, 32};

    public static class Game {
        public int inviteCode;
        public int gameType;
        public String name = "";
        public int owner;
        public int gid;
        public int seatLimit;
        public int roomId;
        public int smallBlind;
        public int ante;
        public long lastTime;
        public int fee;
        public int initMulti;
        public int raiseMinutes;
        public int gps;
        public long beginTime;
        public boolean started;
        public int minPlayers;
        public String margin = "";
        public String desc = "";
        public int stopEnrollLevel;
        public int rebuy;
        public int addOn;
        public int halftime;
        public int blindTable = 1;
        public int eventId;
        public String eventUuid = "";
        public final long created = System.currentTimeMillis() / 1000L;
        /** Registered (MTT) or seated (SNG, ring) players in order. */
        public final List<Integer> players = new ArrayList<>();
        /** The location each MTT registration was sent with: uid -> {gps_long, gps_lat, gps_addr}. */
        public final Map<Integer, JsonObject> locations = new LinkedHashMap<>();
    }

    public static final Map<Integer, Game> GAMES = new LinkedHashMap<>();
    private static int nextInvite = 300001;
    private static int nextEvent = 1;

    static void register() {
        ApiServer.method("pokerabout#filter_desk_conf", c -> filterConf());
        ApiServer.method("pokerabout#filter_halldesklist", PlayMethods::hallList);
        ApiServer.method("pokerabout#poker_customconf", c -> ringConf());
        ApiServer.method("sng#sng_customconf", c -> tournamentConf(false));
        ApiServer.method("mtt#mtt_customconf", c -> tournamentConf(true));
        ApiServer.method("groupreward#check_group_deposit", PlayMethods::checkDeposit);
        ApiServer.method("sng#sng_customdesk", c -> createTournament(c, 51));
        ApiServer.method("mtt#mtt_customdesk", c -> createTournament(c, 53));
        ApiServer.method("sng#sng_competion", c -> sngInfo(game(c, 51), c.uid()));
        ApiServer.method("mtt#mtt_event_info", c -> mttInfo(game(c, 53), c.uid()));
        ApiServer.method("mtt#mtt_apply", PlayMethods::apply);
        ApiServer.method("sng#sng_disbanddesk", PlayMethods::disbandSng);
        ApiServer.method("mtt#mtt_dissolve", PlayMethods::dissolveMtt);
        ApiServer.method("sng#sng_event_player", c -> players(game(c, 51)));
        ApiServer.method("mtt#mtt_event_player", c -> players(game(c, 53)));
        ApiServer.method("mtt#mtt_event_reward", c -> {
            Game g = game(c, 53);
            JsonObject o = reward(g);
            o.addProperty("prize_pool", pool(g));
            o.addProperty("margin", g.margin);
            return o;
        });
        ApiServer.method("pokerabout#getdesklist", PlayMethods::clubList);
        ApiServer.method("pokerabout#getdesktime", PlayMethods::deskTimes);
    }

    // ---- state

    static synchronized Game newGame(int gameType, int owner, int gid, String name) {
        Game g = new Game();
        g.inviteCode = nextInvite++;
        g.gameType = gameType;
        g.owner = owner;
        g.gid = gid;
        g.name = name;
        if (gameType == 53) {
            g.eventId = nextEvent++;
            g.eventUuid = UUID.randomUUID().toString();
        }
        GAMES.put(g.inviteCode, g);
        return g;
    }

    /** The poker server's record of a ring table the game engine created (game type 50 or 52). */
    public static synchronized Game openTable(int owner, int gid, int gameType, String name, int roomId, int seatLimit) {
        Game g = newGame(gameType, owner, gid, name);
        g.roomId = roomId;
        g.smallBlind = SMALL_BLINDS[(roomId % 1000 - 1) % SMALL_BLINDS.length];
        g.seatLimit = seatLimit;
        g.lastTime = 3600;
        return g;
    }

    /** An SNG another user created with sng_customdesk (seats, entry fee; 50 BB stacks, 5 minute levels). */
    public static synchronized Game openSng(int owner, int gid, String name, int seats, int fee) {
        Game g = newGame(51, owner, gid, name);
        g.seatLimit = seats;
        g.fee = fee;
        g.initMulti = 50;
        g.raiseMinutes = 5;
        g.smallBlind = 10;
        return g;
    }

    /** An MTT another user created with mtt_customdesk, starting at beginTime (seconds); gps 1 asks for the location. */
    public static synchronized Game openMtt(int owner, int gid, String name, long beginTime, int gps) {
        Game g = newGame(53, owner, gid, name);
        g.seatLimit = 9;
        g.fee = 100;
        g.initMulti = 50;
        g.raiseMinutes = 5;
        g.smallBlind = 10;
        g.beginTime = beginTime;
        g.gps = gps;
        g.minPlayers = 2;
        return g;
    }

    /** The tournament's start time has come (the poker server starts it and seats the players). */
    public static synchronized void start(int inviteCode) {
        GAMES.get(inviteCode).started = true;
    }

    /** A player the poker server seated at an SNG (the engine's join). */
    public static synchronized void seat(int inviteCode, int uid) {
        Game g = GAMES.get(inviteCode);
        if (!g.players.contains(uid)) {
            g.players.add(uid);
        }
    }

    static Game game(Call c, int gameType) throws Refusal {
        Game g = GAMES.get(c.intParam("invite_code", 0));
        if (g == null || g.gameType != gameType) {
            throw new Refusal(NO_GAME, "this game does not exist or was dissolved");
        }
        return g;
    }

    static boolean started(Game g) {
        return g.started || (g.gameType == 53 && g.beginTime > 0 && System.currentTimeMillis() / 1000L >= g.beginTime);
    }

    static boolean manages(Game g, int uid) {
        if (g.owner == uid) {
            return true;
        }
        Club club = ClubMethods.CLUBS.get(g.gid);
        return club != null && ClubMethods.role(club, uid) >= 1;
    }

    static int bigBlind(Game g) {
        return g.smallBlind * 2;
    }

    static long pool(Game g) {
        return (long) g.fee * g.players.size();
    }

    static String nick(int uid) {
        Account a = AccountMethods.ACCOUNTS.get(uid);
        return a == null ? "user" + uid : a.nickname;
    }

    // ---- configuration

    static JsonArray strings(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(String.valueOf(v));
        }
        return a;
    }

    static JsonObject filter(int value, String full, String simple) {
        JsonObject o = new JsonObject();
        o.addProperty("filter_value", value);
        o.addProperty("full_desc", full);
        o.addProperty("simple_desc", simple);
        return o;
    }

    static JsonElement filterConf() {
        JsonObject conf = new JsonObject();
        JsonArray type = new JsonArray();
        type.add(filter(1, "Texas Hold'em", "Texas"));
        type.add(filter(2, "Omaha", "Omaha"));
        type.add(filter(4, "My club's games", "Club"));
        JsonArray blind = new JsonArray();
        blind.add(filter(8, "Small blinds up to 1/2", "1/2"));
        blind.add(filter(16, "Blinds 2/4 to 8/16", "2-16"));
        blind.add(filter(32, "Blinds from 16/32", "16+"));
        JsonArray member = new JsonArray();
        member.add(filter(64, "Up to 6 seats", "6-"));
        member.add(filter(128, "7 seats and more", "7+"));
        JsonArray previous = new JsonArray();
        previous.add(filter(256, "With ante", "Ante"));
        previous.add(filter(512, "Without ante", "No ante"));
        JsonArray empty = new JsonArray();
        empty.add(filter(1024, "Tables with an empty seat", "Vacant"));
        conf.add("filter_type", type);
        conf.add("filter_blind", blind);
        conf.add("filter_member", member);
        conf.add("filter_previous", previous);
        conf.add("filter_empty", empty);
        JsonObject o = new JsonObject();
        o.add("filter_desk_conf", conf);
        return o;
    }

    static JsonElement ringConf() {
        JsonObject o = new JsonObject();
        JsonArray rooms = new JsonArray();
        JsonArray omaha = new JsonArray();
        JsonArray blinds = new JsonArray();
        JsonArray deposit = new JsonArray();
        JsonArray min = new JsonArray();
        JsonArray max = new JsonArray();
        JsonArray ante = new JsonArray();
        for (int i = 0; i < SMALL_BLINDS.length; i++) {
            int sb = SMALL_BLINDS[i];
            rooms.add(1001 + i);
            omaha.add(2001 + i);
            blinds.add(sb + "/" + sb * 2);
            deposit.add(String.valueOf(sb * 2 * 100));
            min.add(strings(sb * 2 * 50, sb * 2 * 100));
            max.add(strings(sb * 2 * 100, sb * 2 * 200, sb * 2 * 400));
            ante.add(strings(0, sb, sb * 2));
        }
        o.add("room_id", rooms);
        o.add("room_id_omaha", omaha);
        o.add("big_small_blind", blinds);
        o.add("deposit", deposit);
        o.add("min_take_in", min);
        o.add("max_take_in", max);
        o.add("previous_bet", ante);
        o.add("time", strings("0.5", "1", "2", "4", "6"));
        o.add("texas_seat_limit", strings(2, 3, 4, 5, 6, 7, 8, 9));
        o.add("omaha_seat_limit", strings(2, 3, 4, 5, 6));
        o.add("seat_limit", strings(2, 3, 4, 5, 6, 7, 8, 9));
        return o;
    }

    static JsonElement tournamentConf(boolean mtt) {
        JsonObject o = new JsonObject();
        o.add("base", strings(100, 200, 500, 1000));
        o.add("scoreboard", strings(50, 100, 200));
        o.add("raiseblind_time", mtt ? strings(5, 8, 10, 15) : strings(3, 5, 8));
        o.add("seat_limit", mtt ? strings(6, 9) : strings(2, 6, 9));
        if (mtt) {
            o.add("stop_enroll_level_max_range", strings(0, 2, 4, 6, 8));
            o.add("rebuy_times_range", strings(0, 1, 2, 3));
        }
        return o;
    }

    static int deposit(int roomId) {
        return SMALL_BLINDS[(roomId % 1000 - 1) % SMALL_BLINDS.length] * 2 * 100;
    }

    static JsonElement checkDeposit(Call c) throws Refusal {
        Club club = ClubMethods.CLUBS.get(c.intParam("gid", 0));
        if (club == null) {
            throw new Refusal(NO_GAME, "this club does not exist");
        }
        int room = c.intParam("room_id", 0);
        if (room % 1000 < 1 || room % 1000 > SMALL_BLINDS.length) {
            throw new Refusal(BAD_INPUT, "no such room");
        }
        return ApiServer.flag(club.coins >= deposit(room) ? 1 : 0);
    }

    // ---- creating and changing games

    static JsonElement createTournament(Call c, int gameType) throws Refusal {
        AccountMethods.account(c.uid());
        int gid = c.intParam("group_id", 0);
        if (gid != 0) {
            Club club = ClubMethods.CLUBS.get(gid);
            if (club == null) {
                throw new Refusal(NO_GAME, "this club does not exist");
            }
            if (ClubMethods.role(club, c.uid()) < 1) {
                throw new Refusal(NOT_ALLOWED, "only the club's owner and admins create games");
            }
        }
        String name = c.param(gameType == 51 ? "desk_name" : "event_name").trim();
        int seats = c.intParam("seat_limit", 0);
        int fee = c.intParam("reward_base", 0);
        if (name.isEmpty() || seats < 2 || fee <= 0) {
            throw new Refusal(BAD_INPUT, "name, seats and entry fee are required");
        }
        Game g = newGame(gameType, c.uid(), gid, name);
        g.seatLimit = seats;
        g.fee = fee;
        g.initMulti = c.intParam("init_multi", 0);
        g.raiseMinutes = c.intParam("raiseblind_time", 0);
        g.gps = c.intParam("gps_ip", 0);
        g.smallBlind = 10;
        if (gameType == 53) {
            g.beginTime = Long.parseLong(c.param("event_begin_time").trim());
            g.minPlayers = c.intParam("player_min", 2);
            g.margin = c.param("margin");
            g.desc = c.param("event_desc");
            g.stopEnrollLevel = c.intParam("stop_enroll_level", 0);
            g.rebuy = c.intParam("reenter_times", 0);
            g.addOn = c.intParam("is_addon_buy", 0);
            g.halftime = c.intParam("is_halftime", 0);
            g.blindTable = Math.max(1, c.intParam("blind_level_conf", 1));
            return mttInfo(g, c.uid());
        }
        return sngInfo(g, c.uid());
    }

    static JsonElement apply(Call c) throws Refusal {
        Game g = game(c, 53);
        int uid = c.uid();
        if ("2".equals(c.param("flag"))) {
            if (started(g)) {
                throw new Refusal(NOT_ALLOWED, "the tournament has started");
            }
            g.players.remove(Integer.valueOf(uid));
            g.locations.remove(uid);
        } else {
            Club club = ClubMethods.CLUBS.get(g.gid);
            if (club != null && ClubMethods.role(club, uid) < 0) {
                throw new Refusal(JOIN_CLUB, "join the club of this tournament first");
            }
            if (g.gps == 1 && c.param("gps_long").isEmpty()) {
                throw new Refusal(BAD_INPUT, "this tournament needs your location");
            }
            if (!g.players.contains(uid)) {
                g.players.add(uid);
            }
            JsonObject where = new JsonObject();
            where.addProperty("gps_long", c.param("gps_long"));
            where.addProperty("gps_lat", c.param("gps_lat"));
            where.addProperty("gps_addr", c.param("gps_addr"));
            g.locations.put(uid, where);
        }
        JsonObject o = new JsonObject();
        o.add("info", mttInfo(g, uid));
        return o;
    }

    static JsonElement disbandSng(Call c) throws Refusal {
        // The details screen sends its invite code under desk_id.
        Game g = GAMES.get(c.intParam("desk_id", 0));
        if (g == null || g.gameType != 51) {
            throw new Refusal(NO_GAME, "this game does not exist or was dissolved");
        }
        if (g.owner != c.uid()) {
            throw new Refusal(NOT_ALLOWED, "only the creator dissolves this game");
        }
        if (started(g)) {
            return ApiServer.flag(0);
        }
        GAMES.remove(g.inviteCode);
        return ApiServer.flag(1);
    }

    static JsonElement dissolveMtt(Call c) throws Refusal {
        Game g = game(c, 53);
        if (!manages(g, c.uid())) {
            throw new Refusal(NOT_ALLOWED, "only the club's managers dissolve this tournament");
        }
        if (!g.eventUuid.equals(c.param("event_uuid")) || started(g)) {
            return ApiServer.flag(0);
        }
        GAMES.remove(g.inviteCode);
        return ApiServer.flag(1);
    }

    // ---- payloads

    static JsonObject player(Game g, int uid, int rank) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("nickname", nick(uid));
        p.addProperty("chips", String.valueOf(g.initMulti * bigBlind(g)));
        p.addProperty("rank", rank);
        p.addProperty("desk_id", started(g) ? g.inviteCode * 10 + 1 + (rank - 1) / Math.max(1, g.seatLimit) : 0);
        p.addProperty("desk_num", started(g) ? 1 + (rank - 1) / Math.max(1, g.seatLimit) : 0);
        return p;
    }

    static JsonElement players(Game g) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < g.players.size(); i++) {
            list.add(player(g, g.players.get(i), i + 1));
        }
        JsonObject o = new JsonObject();
        o.add("players", list);
        return o;
    }

    /** {reward_num, total_event_fee, reward: [{rank, reward, rate}]}: 1, 2 or 3 paid places by table size. */
    static JsonObject reward(Game g) {
        int[] shares = g.seatLimit >= 9 ? new int[]{50, 30, 20} : g.seatLimit >= 6 ? new int[]{60, 40} : new int[]{100};
        long pool = pool(g);
        JsonArray list = new JsonArray();
        for (int i = 0; i < shares.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("rank", String.valueOf(i + 1));
            r.addProperty("reward", String.valueOf(pool * shares[i] / 100));
            r.addProperty("rate", shares[i] + "%");
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("reward_num", shares.length);
        o.addProperty("total_event_fee", String.valueOf(pool));
        o.add("reward", list);
        return o;
    }

    static void common(JsonObject o, Game g) {
        long now = System.currentTimeMillis() / 1000L;
        o.addProperty("invite_code", g.inviteCode);
        o.addProperty("game_type", g.gameType);
        o.addProperty("event_name", g.name);
        o.addProperty("desk_name", g.name);
        o.addProperty("seat_limit", g.seatLimit);
        o.addProperty("group_id", g.gid);
        o.addProperty("discussion_id", 0);
        o.addProperty("key_type", 0);
        o.addProperty("players_num", g.players.size());
        o.addProperty("enter_fee", String.valueOf(g.fee));
        o.addProperty("service_fee", String.valueOf(g.fee / 10));
        o.addProperty("scoreboard", g.initMulti * bigBlind(g));
        o.addProperty("raiseblind_time", g.raiseMinutes * 60);
        o.addProperty("gps_ip", g.gps);
        o.addProperty("current_time", now);
        o.addProperty("total_event_fee", String.valueOf(pool(g)));
        o.addProperty("game_started", started(g) ? 1 : 0);
        JsonObject master = new JsonObject();
        master.addProperty("uid", g.owner);
        master.addProperty("nickname", nick(g.owner));
        o.add("master_user", master);
        Club club = ClubMethods.CLUBS.get(g.gid);
        if (club != null) {
            JsonObject group = new JsonObject();
            group.addProperty("gid", club.gid);
            group.addProperty("gname", club.name);
            group.addProperty("gicon", club.icon);
            o.add("master_group", group);
        }
        o.add("reward", reward(g));
    }

    static JsonObject sngInfo(Game g, int uid) {
        JsonObject o = new JsonObject();
        common(o, g);
        boolean seated = g.players.contains(uid);
        // 5 open, 31 back to the table, 55 watch the running game.
        o.addProperty("game_status", !started(g) ? 5 : seated ? 31 : 55);
        o.addProperty("enroll_time", g.created);
        o.addProperty("reward_base", String.valueOf(g.fee));
        o.addProperty("need_enrollment", 0);
        JsonArray rank = new JsonArray();
        for (int i = 0; i < g.players.size(); i++) {
            rank.add(player(g, g.players.get(i), i + 1).toString());
        }
        o.add("rank", rank);
        return o;
    }

    static JsonObject mttInfo(Game g, int uid) {
        JsonObject o = new JsonObject();
        common(o, g);
        boolean started = started(g);
        boolean registered = g.players.contains(uid);
        // 5 register, 7 cancel the registration, 8 enter, 30 watch.
        o.addProperty("game_status", started ? (registered ? 8 : 30) : (registered ? 7 : 5));
        o.addProperty("event_uuid", g.eventUuid);
        o.addProperty("event_id", g.eventId);
        o.addProperty("room_name", g.name);
        o.addProperty("begin_time", g.beginTime);
        o.addProperty("begin_time_str", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(g.beginTime * 1000L)));
        o.addProperty("client_mtt_time", new SimpleDateFormat("dd/MM HH:mm").format(new Date(g.beginTime * 1000L)));
        o.addProperty("all_player_num", g.players.size());
        o.addProperty("playing_num", started ? g.players.size() : 0);
        o.addProperty("stop_enroll_level", g.stopEnrollLevel);
        o.addProperty("rebuy_times", g.rebuy);
        o.addProperty("is_addon_buy", g.addOn);
        o.addProperty("is_halftime", g.halftime);
        o.addProperty("blind_table_index", g.blindTable);
        o.addProperty("blind_level", started ? 1 : 0);
        o.addProperty("player_min", g.minPlayers);
        o.addProperty("margin", g.margin);
        o.addProperty("event_desc", g.desc);
        o.addProperty("desk_num", started ? (g.players.size() + g.seatLimit - 1) / Math.max(1, g.seatLimit) : 0);
        o.addProperty("average_chips", String.valueOf(g.initMulti * bigBlind(g)));
        JsonArray managers = new JsonArray();
        Club club = ClubMethods.CLUBS.get(g.gid);
        for (Map.Entry<Integer, ClubMethods.Member> m : club == null ? new LinkedHashMap<Integer, ClubMethods.Member>().entrySet() : club.members.entrySet()) {
            if (m.getValue().role >= 1 || m.getKey() == g.owner) {
                JsonObject a = new JsonObject();
                a.addProperty("uid", String.valueOf(m.getKey()));
                a.addProperty("nickname", nick(m.getKey()));
                managers.add(a);
            }
        }
        if (club == null) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", String.valueOf(g.owner));
            a.addProperty("nickname", nick(g.owner));
            managers.add(a);
        }
        o.add("manager", managers);
        return o;
    }

    /** One row of the lobby and club lists (GameBean keys). */
    static JsonObject row(Game g, int uid) {
        JsonObject o = g.gameType == 53 ? mttInfo(g, uid) : g.gameType == 51 ? sngInfo(g, uid) : new JsonObject();
        if (g.gameType == 50 || g.gameType == 52) {
            common(o, g);
            o.addProperty("game_status", 0);
            o.addProperty("previous_bet", String.valueOf(g.ante));
            o.addProperty("remain_time", String.valueOf(Math.max(0, g.created + g.lastTime - System.currentTimeMillis() / 1000L)));
        } else {
            o.addProperty("remain_time", String.valueOf(Math.max(0, g.beginTime - System.currentTimeMillis() / 1000L)));
        }
        o.remove("rank");
        o.remove("reward");
        o.addProperty("id", String.valueOf(g.inviteCode));
        o.addProperty("small_blind", String.valueOf(g.smallBlind));
        o.addProperty("big_blind", String.valueOf(bigBlind(g)));
        o.addProperty("master_uid", String.valueOf(g.owner));
        o.addProperty("master_username", nick(g.owner));
        o.addProperty("user_status", g.players.contains(uid) ? 2 : 0);
        o.addProperty("desk_status", started(g) ? 3 : 2);
        o.addProperty("is_ready", 0);
        return o;
    }

    static boolean matches(Game g, int total, int uid) {
        int[][] groups = {{1, 2, 4}, {8, 16, 32}, {64, 128}, {256, 512}, {1024}};
        Club mine = ClubMethods.clubOf(uid);
        int bb = bigBlind(g);
        boolean[][] has = {
                {g.gameType != 52, g.gameType == 52, mine != null && mine.gid == g.gid},
                {bb <= 2, bb > 2 && bb <= 16, bb > 16},
                {g.seatLimit <= 6, g.seatLimit > 6},
                {g.ante > 0, g.ante == 0},
                {g.players.size() < g.seatLimit}};
        for (int i = 0; i < groups.length; i++) {
            boolean any = false;
            boolean ok = false;
            for (int j = 0; j < groups[i].length; j++) {
                if ((total & groups[i][j]) != 0) {
                    any = true;
                    ok |= has[i][j];
                }
            }
            if (any && !ok) {
                return false;
            }
        }
        return true;
    }

    static JsonElement hallList(Call c) {
        int total = c.intParam("total_value", 0);
        JsonArray list = new JsonArray();
        for (Game g : GAMES.values()) {
            if (matches(g, total, c.uid())) {
                list.add(row(g, c.uid()));
            }
        }
        JsonObject o = new JsonObject();
        o.add("hall_desk", list);
        return o;
    }

    static JsonElement clubList(Call c) {
        JsonObject o = new JsonObject();
        for (JsonElement id : JsonParser.parseString(c.param("idlist")).getAsJsonArray()) {
            JsonArray info = new JsonArray();
            for (Game g : GAMES.values()) {
                if (String.valueOf(g.gid).equals(id.getAsString())) {
                    info.add(row(g, c.uid()));
                }
            }
            JsonObject one = new JsonObject();
            one.add("info", info);
            o.add(id.getAsString(), one);
        }
        return o;
    }

    static JsonElement deskTimes(Call c) {
        JsonObject o = new JsonObject();
        for (JsonElement code : JsonParser.parseString(c.param("invite_codes")).getAsJsonArray()) {
            Game g = GAMES.get(code.getAsInt());
            if (g == null) {
                continue;
            }
            JsonObject row = row(g, c.uid());
            JsonObject s = new JsonObject();
            s.addProperty("remain_time", row.get("remain_time").getAsInt());
            s.addProperty("game_started", started(g) ? 1 : 0);
            s.addProperty("players_num", g.players.size());
            s.addProperty("seat_limit", g.seatLimit);
            s.addProperty("is_authorized", 0);
            s.addProperty("desk_id", String.valueOf(g.inviteCode));
            s.addProperty("desk_name", g.name);
            s.addProperty("master_uid", String.valueOf(g.owner));
            s.addProperty("discussion_id", 0);
            s.addProperty("group_id", g.gid);
            s.addProperty("game_type", g.gameType);
            // A ring table can be joined (1) while its time runs, not after (0); tournaments answer their own status.
            boolean ring = g.gameType == 50 || g.gameType == 52;
            s.addProperty("game_status", ring ? (row.get("remain_time").getAsInt() > 0 ? 1 : 0) : row.get("game_status").getAsInt());
            s.addProperty("key_type", g.gameType == 53 ? 2 : g.gameType == 51 ? 1 : 0);
            s.addProperty("previous_bet", String.valueOf(g.ante));
            s.addProperty("ostat", manages(g, c.uid()) ? 1 : 0);
            s.addProperty("default", 0);
            o.add(code.getAsString(), s);
        }
        return o;
    }
}
