/*
 * Reads this app's own version code and name from PackageManager; getVersionCode uses the context
 * held in TApplication.appContext, while getVersionName uses the caller's context.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalvorio.vp.module.TApplication;

public class AppVersion {
    public static int getVersionCode() {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;
        PackageManager manager = TApplication.appContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(TApplication.appContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays null if the lookup throws, so callers may receive null.
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionName;
    }
}
