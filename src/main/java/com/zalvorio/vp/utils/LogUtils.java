/*
 * Forwards to android.util.Log at debug, info or error level; several method names share each
 * level.
 */
package com.zalvorio.vp.utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Error level, which FileDownloader and AppDirUtils use to log their failures.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
