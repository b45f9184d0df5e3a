package com.example.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns server timestamps (seconds since the epoch) into display text.
 */
public class TimeUtils {

    /** The date, e.g. 2018-03-01. */
    public static String getStrTime(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /** Date and time to the minute, e.g. 2018-03-01 14:05. */
    public static String getStrTime2(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /** The same for a timestamp sent as text; empty text gives "". */
    public static String getStrTime2(String seconds) {
        // Surrounding spaces are trimmed. Non-digit text throws NumberFormatException.
        return isBlank(seconds) ? "" : getStrTime2(Long.parseLong(seconds.trim()));
    }

    private static String format(String pattern, long seconds) {
        // Seconds times 1000 give milliseconds: 1519862400 becomes 1519862400000. The device time
        // zone applies, and each call gets its own formatter.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
