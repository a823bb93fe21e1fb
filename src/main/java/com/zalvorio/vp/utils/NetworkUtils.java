/*
 * Checks for an active, connected network and, through an instance method, forwards downloads to
 * FileDownloader.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks and a blocking file download.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The service is looked up on the application context rather than on the caller's context.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false, as does one that exists but is not connected.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean downloadFile(String url, String localPath) {
        return new FileDownloader().download(url, localPath);
    }
}
