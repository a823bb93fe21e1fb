package com.zalvorio.vp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    /**
     * 3725 seconds gives h=1, m=2, s=5, so "01:02:05"; hours have no cap, so 360000 gives
     * "100:00:00".
     */
    public static String formatDuration(long durationSec) {
        long h = durationSec / 3600;
        long m = durationSec % 3600 / 60;
        long s = durationSec % 60;

        return pad(h) + ":" + pad(m) + ":" + pad(s);
    }

    private static String pad(long input) {
        return input < 10 ? "0" + input : "" + input;
    }

    /*
    毫秒转分转时
    */
    public static String formatMillisShort(final long millis) {
        final int second = (int) (millis / 1000L % 60);
        final int minute = (int) (millis / 1000L / 60L % 60L);
        final int hour = (int) (millis / 1000L / 60L / 60L);
        // Under one hour, a zero minute still shows "1分", e.g. 30000 ms; from one hour on, exact
        // hours drop the minutes, e.g. 7200000 ms gives "2时".
        if (hour == 0) {
            if (minute == 0) {
                return "1" + "分";
            }
            return minute + "分";
        }
        if (minute == 0) {
            return hour + "时";
        }
        if (hour < 1) {
            return "1" + "分";
        }
        return hour + "时" + minute + "分";
    }

    /*
   秒转分转时
    */
    public static String formatMinutes(int seconds) {
        // 59 seconds gives m=0 and "0分"; 3661 gives m=61, h=1, m=1 and "1时1分"; above 99 hours,
        // e.g. 360000 seconds, the text is capped at "99时59分".
        if (seconds <= 0) {
            return "0分";
        }
        int m = seconds / 60;
        if (m < 60) {
            return toDigitString(m) + "分";
        }
        int h = m / 60;
        if (h > 99) {
            return "99时59分";
        }
        m = m % 60;
        return toDigitString(h) + "时" + toDigitString(m) + "分";

    }

    /**
     * Both branches give plain decimal text with no padding.
     */
    public static String toDigitString(int digit) {
        if ((digit >= 0) && (digit < 10)) {
            return "" + Integer.toString(digit);
        }
        return "" + digit;
    }


    /**
     * Types 0, 1 and 2 give day/month/year, year/month/day and yearmonth in the default locale and
     * time zone; any other type leaves the formatter null, and format throws NullPointerException.
     */
    public static String formatDate(Date d, int type) {
        SimpleDateFormat simpleDateFormat = null;
        if (type == 0) {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        } else if (type == 1) {
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        }else if (type == 2) {
            simpleDateFormat = new SimpleDateFormat("yyyyMM");
        }
        return simpleDateFormat.format(d);
    }


}
