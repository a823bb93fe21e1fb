// Part of the stand-in of the app's server (not rebuilt): the game's multipart file upload (voice clips the table sends).
package com.zalvorio.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A multipart/form-data POST keeps its file part (Files) and answers {"ret": 0, "url": ...};
 * without a file part it answers ret -1.
 */
class GameUploads {

    /** Answers the exchange if it is a multipart upload; false leaves it to the JSON methods. */
    static boolean handle(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return false;
        }
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        byte[] file = filePart(readAll(ex.getRequestBody()), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject o = new JsonObject();
        if (file == null) {
            o.addProperty("ret", -1);
            o.addProperty("msg", "no file part");
        } else {
            o.addProperty("ret", 0);
            o.addProperty("url", Files.store(file, ".amr"));
        }
        ApiServer.reply(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** The content of the first part that names a filename, or null. */
    private static byte[] filePart(byte[] body, byte[] boundary) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                // the content ends with CRLF before the next boundary
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
