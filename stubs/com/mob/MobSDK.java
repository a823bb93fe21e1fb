// Stand-in for Mob's MobSDK (service not rebuilt; not served by Maven Central): keeps the app key only.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;

    public static void init(Context context, String key, String secret) {
        appKey = key;
    }

    public static String getAppkey() {
        return appKey;
    }
}
