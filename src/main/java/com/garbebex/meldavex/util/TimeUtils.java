package com.garbebex.meldavex.util;

/** {@link DateHelper} under the name the obfuscated classes call it by. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Same as {@link DateHelper#getTodayMinusDays(int)}. */
    public static long b(int days) {
        return DateHelper.getTodayMinusDays(days);
    }
}
