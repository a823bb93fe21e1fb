// A plain stand-in of the app's server (not rebuilt): an HTTP server on a free loopback port that
// answers the app's API "methods" from in-memory state, so that no run reaches another machine.
package com.zalvorio.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The request body is the JSON the app's HttpRequest builds: base attributes, "request"
 * {method, uid, ...params}, "sig" and "accesstoken". Every reply is the envelope
 * {"ret": 0 or an error code, "msg": text, "data": payload}. Each method is a {@link Method} in
 * a map by its name; {@link #method} adds one (AccountMethods holds the account flow).
 */
public class ApiServer {

    /** The Java system property the app's HttpUtils reads as its one server address. */
    public static final String SERVER_URL = "server.url";
    /** The Java system property holding the IM stand-in's port (the chat address of the login reply). */
    public static final String IM_PORT = "im.port";

    /** One server method: computes the payload from the call, or throws a Refusal. */
    public interface Method {
        JsonElement handle(Call call) throws Refusal;
    }

    /** A refused call: ret is the error code the app reads, msg its text. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API call: the "request" object and the base attributes around it. */
    public static class Call {
        public final JsonObject body;
        public final JsonObject request;
        public final String method;

        Call(JsonObject body) {
            this.body = body;
            this.request = body.has("request") && body.get("request").isJsonObject()
                    ? body.getAsJsonObject("request") : new JsonObject();
            this.method = str(request, "method");
        }

        /** A parameter as text ("" when absent; nested JSON as its text). */
        public String param(String key) {
            return str(request, key);
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String key) {
            return request.has(key) && !request.get(key).isJsonNull();
        }

        public int uid() {
            return intParam("uid", 0);
        }

        /** A base attribute of the body (lang, os ...). */
        public String attr(String key) {
            return str(body, key);
        }
    }

    /** The next this many API posts are answered with HTTP 503, as by a host that is down. */
    public static final java.util.concurrent.atomic.AtomicInteger DOWN = new java.util.concurrent.atomic.AtomicInteger();

    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    /** Adds or replaces the handler of a method ("module#action"). */
    public static void method(String name, Method handler) {
        METHODS.put(name, handler);
    }

    /**
     * Starts the server once (later calls return the same), sets the system property
     * server.url to its base URL and returns that URL.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open a loopback port", e);
            }
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/xh_app/";
            AccountMethods.register();
            PayMethods.register();
            MessageMethods.register();
            ClubMethods.register();
            PlayMethods.register();
            CareerMethods.register();
            server.createContext("/", ApiServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty(SERVER_URL, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The chat (IM) port of the login reply. */
    static int imPort() {
        return Integer.getInteger(IM_PORT, 0);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                if (GameUploads.handle(ex)) {
                    return;
                }
                if (DOWN.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                    reply(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(ex, 200, "application/json; charset=utf-8", answer(readAll(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8));
            } else {
                Files.get(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    /** The envelope for one request body. */
    static String answer(String text) {
        JsonObject envelope = new JsonObject();
        JsonElement data = JsonNull.INSTANCE;
        int ret = 0;
        String msg = "";
        try {
            Call call = new Call(JsonParser.parseString(text).getAsJsonObject());
            Method m = METHODS.get(call.method);
            if (m == null) {
                throw new Refusal(-100, "the stand-in server does not answer " + call.method);
            }
            synchronized (ApiServer.class) {
                data = m.handle(call);
            }
        } catch (Refusal r) {
            ret = r.code;
            msg = r.getMessage();
        } catch (RuntimeException e) {
            ret = -1;
            msg = "bad request: " + e;
        }
        envelope.addProperty("ret", ret);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return envelope.toString();
    }

    static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** {"flag": value}, the answer of many methods. */
    public static JsonObject flag(int value) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", value);
        return o;
    }
}
