/*
 * Reads this app's own version code from the PackageManager.
 */
package com.zalvorio.game.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package information.
 */
public class PackageUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("getVersionCode:" + e.getMessage());
            // Returns 0 when the app's own package cannot be found.
            return 0;
        }
    }
}
