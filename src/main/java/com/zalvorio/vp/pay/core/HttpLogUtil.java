/*
 * Forwards every message to LogUtils under the single tag HttpLog, so these calls can be filtered
 * together.
 */
package com.zalvorio.vp.pay.core;

import com.zalvorio.vp.utils.LogUtils;

/**
 * Log of the payment and game bridge calls.
 */
public class HttpLogUtil {

    private static final String TAG = "HttpLog";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }
}
