/*
 * Reads the default time zone and returns either its short standard-time display name, since the
 * daylight flag is false, or its ID such as "Europe/London".
 */
package com.zalvorio.vp.utils;

import java.util.TimeZone;

public class TimeZoneUtils {
    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }
}
