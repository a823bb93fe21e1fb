/*
 * Debounces clicks with one static record of the last accepted click time and id, shared by every
 * caller in the process.
 */
package com.zalvorio.vp.utils;

public class ClickFilter {
    private static long lastClickTime = 0;
    private static long intervalMillis = 1000L;
    private static int lastClickId = -1;

    public static boolean isFastClick() {
        return isFastClick(-1, intervalMillis);
    }

    public static boolean isFastClick(int clickId, long intervalMillis) {
        boolean isFastClick = false;
        long thisClickTime = System.currentTimeMillis();
        long interval = thisClickTime - lastClickTime;
        // A click is rejected only with the same id as the last accepted one inside the interval;
        // rejected clicks leave the time alone, so with a 1000 ms window, clicks at 1000, 1500 and
        // 2100 give accepted, rejected, accepted.
        if (lastClickId == clickId && lastClickTime > 0 && interval < intervalMillis) {
            isFastClick = true;
            LogUtils.debug("Log", "短时间内按钮多次触发");
        } else {
            lastClickTime = thisClickTime;
            lastClickId = clickId;
        }
        return isFastClick;
    }
}
