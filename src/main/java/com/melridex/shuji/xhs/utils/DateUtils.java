package com.melridex.shuji.xhs.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, which are Unix timestamps in seconds sent as strings. A value that
 * is not a number is shown as it came.
 */
public class DateUtils {

    /** 2018-05-02 14:30 */
    public static String time(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /** 2018.05.02 */
    public static String tim(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    /** 2018-05-02 */
    public static String timesTwo(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** 2018-05-02 14:30:05 */
    public static String timedate(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static int dip2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5, giving 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String format(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        try {
            // Trimmed so spaces around the number still parse. An empty or blank string fails and
            // comes back as it was.
            long s = Long.parseLong(seconds.trim());
            // Seconds to milliseconds, e.g. "1525242605" becomes 1525242605000. The time is shown
            // in the device's time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(s * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
