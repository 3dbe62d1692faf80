/*
 * Stand-in for the common.util library's DateFormatter: a thread-safe date format made once per
 * pattern, over commons-lang3's FastDateFormat.
 */
package common.util.date;

import org.apache.commons.lang3.time.FastDateFormat;

public final class DateFormatter {
    private final FastDateFormat format;

    private DateFormatter(FastDateFormat format) {
        this.format = format;
    }

    public static DateFormatter getInstance(String pattern) {
        return new DateFormatter(FastDateFormat.getInstance(pattern));
    }

    /** The time in milliseconds since 1970, in the default zone. */
    public String format(long millis) {
        return format.format(millis);
    }
}
