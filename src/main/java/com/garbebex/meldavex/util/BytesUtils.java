package com.garbebex.meldavex.util;

import java.util.Date;

/**
 * The device's minute counts (minutes since 1970-01-01 00:00 UTC) as dates and text, joined with
 * {@link DateFormatter}.
 */
public class BytesUtils extends DateFormatter {

    public static Date fromMinutes(int minutes) {
        return new Date(minutes * 60000L);
    }

    public static int toMinutes(Date date) {
        return (int) (date.getTime() / 60000L);
    }

    /** Same as {@link #fromMinutes(int)}. */
    public static Date bytesToInt(int minutes) {
        return fromMinutes(minutes);
    }

    /** The minute count in the pattern, e.g. "HH" gives its hour of day. */
    public static String formatMinutes(int minutes, String pattern) {
        return format(fromMinutes(minutes), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** Same as {@link #formatTime(int)}. */
    public static String c(int minutes) {
        return formatTime(minutes);
    }
}
