/*
 * Writes error lines to the Android log under one tag.
 */
package com.zalvorio.game.utils;

import android.util.Log;

/**
 * Log of the game bridge.
 */
public class XLog {

    private static final String TAG = "XLog";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
