// Stand-in for Tencent Bugly's CrashReport (crash-reporting service, not rebuilt): the served SDK reports to its
// own servers; this one reports nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    /**
     * Only logs; Bugly's version installs crash capture.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting is not rebuilt here (app " + appId + ")");
    }
}
