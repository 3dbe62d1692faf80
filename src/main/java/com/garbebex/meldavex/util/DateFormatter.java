package com.garbebex.meldavex.util;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.util.Date;

/** Date text in the default zone; a minute count is minutes since 1970-01-01 00:00 UTC. */
public class DateFormatter {

    /** The date in the pattern, e.g. "yyyyMMddHHmmss". */
    public static String format(Date date, String pattern) {
        return DateFormatUtils.format(date, pattern);
    }

    /** The minute count as "yyyy-MM-dd HH:mm". */
    public static String formatTime(int minutes) {
        return format(new Date(minutes * 60000L), "yyyy-MM-dd HH:mm");
    }
}
