// Part of the stand-in of the app's server (not rebuilt): what it serves by GET.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

/**
 * GET answers: the base URL itself is the CDN server list ({"backup_domains": [...]}), files/ the
 * uploads kept in memory, gzconf/poker.gz the game's room configuration, anything else a small
 * page naming itself (the web pages the login reply links to).
 */
public class Files {

    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    /** How often the CDN server list was read. */
    public static final AtomicInteger CDN_READS = new AtomicInteger();

    /** Keeps an upload and returns its URL. */
    static String store(byte[] bytes, String ext) {
        String name = NEXT.getAndIncrement() + ext;
        UPLOADS.put(name, bytes);
        return ApiServer.baseUrl() + "files/" + name;
    }

    static String url(String path) {
        return ApiServer.baseUrl() + path;
    }

    static void get(HttpExchange ex, String path) throws IOException {
        String base = "/xh_app/";
        String rel = path.startsWith(base) ? path.substring(base.length()) : path.replaceFirst("^/", "");
        if (rel.isEmpty() || rel.endsWith(".dat")) {
            CDN_READS.incrementAndGet();
            JsonObject cdn = new JsonObject();
            JsonArray domains = new JsonArray();
            domains.add(ApiServer.baseUrl() + "service.php");
            cdn.add("backup_domains", domains);
            ApiServer.reply(ex, 200, "application/json", cdn.toString().getBytes(StandardCharsets.UTF_8));
        } else if (rel.startsWith("files/")) {
            byte[] bytes = UPLOADS.get(rel.substring("files/".length()));
            if (bytes == null) {
                ApiServer.reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                ApiServer.reply(ex, 200, "application/octet-stream", bytes);
            }
        } else if (rel.equals("gzconf/poker.gz")) {
            ApiServer.reply(ex, 200, "application/gzip", gzip(roomConfig().toString()));
        } else {
            String html = "<html><body><h3>" + rel + "</h3><p>A page of the local stand-in server.</p></body></html>";
            ApiServer.reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ring-game rooms: blinds doubling from 1/2, buy-in from 50 to 200 big blinds. */
    static JsonArray roomConfig() {
        JsonArray rooms = new JsonArray();
        double small = 1;
        for (int i = 0; i < 6; i++, small *= 2) {
            JsonObject room = new JsonObject();
            room.addProperty("room_id", 1001 + i);
            room.addProperty("small_blind", small);
            room.addProperty("big_blind", small * 2);
            room.addProperty("carry_min", (int) (small * 2 * 50));
            room.addProperty("carry_limit", (int) (small * 2 * 200));
            JsonArray bets = new JsonArray();
            bets.add("0");
            bets.add(String.valueOf((int) small));
            room.add("previous_bet", bets);
            rooms.add(room);
        }
        return rooms;
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return buf.toByteArray();
    }
}
