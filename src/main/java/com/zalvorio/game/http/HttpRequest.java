/*
 * Builds a multipart/form-data POST in memory and sends it with HttpURLConnection. post() creates
 * the request, and each part() call appends a text or file section to one buffer. The first of
 * code(), ok() or body() closes the body, sends it, and caches the status and response text for
 * later calls. I/O failures surface as the unchecked HttpRequestException.
 */
package com.zalvorio.game.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A multipart POST on HttpURLConnection: parts are collected, the request is sent on the first
 * call of code(), ok() or body().
 */
public class HttpRequest {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String CRLF = "\r\n";

    private final String url;
    /**
     * Random boundary for each request, so it is unlikely to occur inside a part.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    /**
     * The whole body, files included, accumulates here in memory.
     */
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();
    /**
     * -1 until the request has been sent; it also serves as the sent-once flag.
     */
    private int code = -1;
    private String body;

    private HttpRequest(CharSequence url) {
        this.url = url.toString();
    }

    public static HttpRequest post(CharSequence url) {
        return new HttpRequest(url);
    }

    public HttpRequest part(String name, Number value) {
        // A null number is sent as an empty value.
        return part(name, value != null ? value.toString() : null);
    }

    public HttpRequest part(String name, String value) {
        startPart(name, null, null);
        write(value != null ? value : "");
        write(CRLF);
        return this;
    }

    /**
     * The file is copied into the buffer now, so later changes to it are not sent; a read error
     * throws HttpRequestException.
     */
    public HttpRequest part(String name, String filename, String contentType, File file) {
        startPart(name, filename, contentType);
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                parts.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        write(CRLF);
        return this;
    }

    private void startPart(String name, String filename, String contentType) {
        // Each part is --boundary, a Content-Disposition line with the name (and filename), an
        // optional Content-Type line, a blank line, then the content ended by CRLF.
        write("--" + boundary + CRLF);
        write("Content-Disposition: form-data; name=\"" + name + "\"");
        if (filename != null) {
            write("; filename=\"" + filename + "\"");
        }
        write(CRLF);
        if (contentType != null) {
            write("Content-Type: " + contentType + CRLF);
        }
        write(CRLF);
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(UTF_8);
        parts.write(bytes, 0, bytes.length);
    }

    /** Sends the request once and reads the answer. */
    public int code() {
        if (code != -1) {
            return code;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The closing boundary is appended only here, so parts added after the first send are
            // never sent.
            write("--" + boundary + "--" + CRLF);
            byte[] content = parts.toByteArray();
            // Fixed-length streaming sends the known byte count as Content-Length without
            // buffering the body again.
            connection.setFixedLengthStreamingMode(content.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content);
            }
            code = connection.getResponseCode();
            // A status of 400 or more reads the error stream, which can be null, and then body is
            // "".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in != null ? read(in) : "";
            return code;
        } catch (IOException e) {
            // Connect (15 s) and read (30 s) timeouts also end here as HttpRequestException, and
            // code stays -1.
            throw new HttpRequestException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public boolean ok() {
        // Only 200 counts; other 2xx codes give false.
        return code() == HttpURLConnection.HTTP_OK;
    }

    public String body() {
        // Forces the send so that body is filled.
        code();
        return body;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }

    /** An I/O failure of the request (unchecked, like the library's). */
    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }
}
