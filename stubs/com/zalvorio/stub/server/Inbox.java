// Part of the stand-in of the app's server (not rebuilt): every user's message-centre boxes, shared by the
// methods that leave messages there (club requests, table settlements ...) and MessageMethods, which lists them.
package com.zalvorio.stub.server;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.zalvorio.stub.im.ImServer;
import com.zalvorio.vp.protobuf.ImProtoCommon;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Boxes: club notices and requests (messages#get_inform_msg, id "mid"), wallet, table (game) and
 * system messages (id "id"). Leaving a message also sends the IM notice the app counts in its
 * message tab (1008 club update, 1006 wallet, 1007 table, 1009 system).
 * Request statuses ("mstatus", no "msg_type"): 0 club invite waiting, 1 agreed, 2 declined;
 * 11 application to join waiting, 12 agreed, 13 declined; 14 a user joined the club.
 */
public class Inbox {

    public static final String INFORM = "inform";
    public static final String WALLET = "wallet";
    public static final String GAME = "game";
    public static final String SYS = "sys";

    /** Per "uid/box", oldest first. */
    private static final Map<String, List<JsonObject>> BOXES = new HashMap<>();
    private static int nextId = 1;

    /** Leaves msg in uid's box and sends the box's IM notice; returns the message id. */
    public static int add(int uid, String box, JsonObject msg) {
        int id = store(uid, box, msg);
        JsonObject n = new JsonObject();
        switch (box) {
            case WALLET:
                n.addProperty("title", ApiServer.str(msg, "title"));
                notice(uid, 1006, n);
                break;
            case GAME:
                n.addProperty("title", ApiServer.str(msg, "title"));
                n.addProperty("game_type", ApiServer.str(msg, "game_type"));
                n.addProperty("invite_code", ApiServer.str(msg, "invite_code"));
                n.addProperty("event_id", ApiServer.str(msg, "event_id"));
                n.addProperty("action", ApiServer.str(msg, "action"));
                notice(uid, 1007, n);
                break;
            case SYS:
                n.addProperty("content", ApiServer.str(msg, "msg_content").isEmpty() ? ApiServer.str(msg, "title") : ApiServer.str(msg, "msg_content"));
                notice(uid, 1009, n);
                break;
            default:
                n.addProperty("gid", ApiServer.str(msg, "gid"));
                n.addProperty("title", ApiServer.str(msg, "msg_title"));
                n.addProperty("mstatus", ApiServer.str(msg, "mstatus"));
                notice(uid, 1008, n);
                break;
        }
        return id;
    }

    /** A user joined a club: a notice (status 14, the user's avatar) in the owner's box. */
    public static int clubJoined(int ownerUid, String gid, String gname, int uid) {
        AccountMethods.Account a = AccountMethods.ACCOUNTS.get(uid);
        JsonObject m = new JsonObject();
        m.addProperty("mstatus", 14);
        m.addProperty("gid", gid);
        m.addProperty("fuid", String.valueOf(uid));
        m.addProperty("icon", a == null ? "" : a.icon);
        m.addProperty("gender", a == null ? 0 : a.gender);
        m.addProperty("msg_title", (a == null ? String.valueOf(uid) : a.nickname) + " (ID:" + uid + ") joined " + gname);
        return add(ownerUid, INFORM, m);
    }

    /** A club invites a user: a waiting invite in the user's box and the club notice (type 1, invite). */
    public static int clubInvite(int uid, String gid, String gname, String gicon, int inviterUid) {
        AccountMethods.Account a = AccountMethods.ACCOUNTS.get(inviterUid);
        String nick = a == null ? String.valueOf(inviterUid) : a.nickname;
        JsonObject m = new JsonObject();
        m.addProperty("mstatus", 0);
        m.addProperty("gid", gid);
        m.addProperty("fuid", String.valueOf(inviterUid));
        m.addProperty("gicon", gicon == null ? "" : gicon);
        m.addProperty("msg_title", gname);
        m.addProperty("message", nick);
        int mid = store(uid, INFORM, m);
        clubNotice(uid, gid, gname, nick, inviterUid, "invite");
        return mid;
    }

    private static void clubNotice(int uid, String gid, String gname, String nick, int fromUid, String flag) {
        JsonObject n = new JsonObject();
        n.addProperty("type", 1);
        n.addProperty(flag, 1);
        n.addProperty("gid", gid);
        n.addProperty("gname", gname);
        n.addProperty("nickname", nick);
        n.addProperty("uid", String.valueOf(fromUid));
        ImServer.notice(uid, 0, ByteString.copyFrom(n.toString(), StandardCharsets.UTF_8));
    }

    /** Source cid 0 carries the raw JSON; the others a TextMsgInfo holding it. */
    static void notice(int uid, int cid, JsonObject payload) {
        ByteString info = cid == 0 ? ByteString.copyFrom(payload.toString(), StandardCharsets.UTF_8)
                : ImProtoCommon.TextMsgInfo.newBuilder().setMsg(payload.toString()).build().toByteString();
        ImServer.notice(uid, cid, info);
    }

    static synchronized int store(int uid, String box, JsonObject msg) {
        int id = nextId++;
        msg.addProperty(INFORM.equals(box) ? "mid" : "id", id);
        long now = System.currentTimeMillis();
        msg.addProperty("time", now);
        if (!msg.has("utime")) {
            msg.addProperty("utime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
        }
        if (!msg.has("inform_type")) {
            msg.addProperty("inform_type", box);
        }
        messages(uid, box).add(msg);
        return id;
    }

    static synchronized List<JsonObject> messages(int uid, String box) {
        List<JsonObject> list = BOXES.get(uid + "/" + box);
        if (list == null) {
            list = new ArrayList<>();
            BOXES.put(uid + "/" + box, list);
        }
        return list;
    }

    /** How many messages a user's box holds. */
    public static synchronized int count(int uid, String box) {
        return messages(uid, box).size();
    }

    static synchronized JsonObject find(int uid, String box, int id) {
        for (JsonObject m : messages(uid, box)) {
            if (m.get(INFORM.equals(box) ? "mid" : "id").getAsInt() == id) {
                return m;
            }
        }
        return null;
    }

    static synchronized boolean remove(int uid, String box, int id) {
        return messages(uid, box).remove(find(uid, box, id));
    }
}
