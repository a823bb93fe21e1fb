/*
 * Downloads one URL to a path on the calling thread. It creates parent folders first and removes a
 * partly written file on failure.
 */
package com.zalvorio.vp.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET of a URL into a local file; run it on a worker thread.
 */
public class FileDownloader {

    /** Returns true when the whole body was written to localPath; a partial file is removed. */
    public boolean download(String url, String localPath) {
        File target = new File(localPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 seconds to connect and 30 seconds of silence while reading; either timeout
            // throws and lands in the catch.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns false before the target is opened, so an existing
            // file there is left as it was.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.error("FileDownloader", "download failed: " + url + " " + e);
            // The output may have been created and partly written before the failure.
            if (target.exists()) {
                target.delete();
            }
            return false;
        } finally {
            if (conn != null) {
                // Releases the connection on every path, success included.
                conn.disconnect();
            }
        }
    }
}
