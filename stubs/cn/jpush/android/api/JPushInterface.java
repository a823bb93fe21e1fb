// Stand-in for JPush's JPushInterface (push service not rebuilt; not served by Maven Central): no pushes arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only logs; JPush's real init starts its push service.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "init (stand-in, no push connection)");
        }
    }
}
