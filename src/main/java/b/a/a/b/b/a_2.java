package b.a.a.b.b;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/** commons-lang3's {@link DateFormatUtils} under the name the wearable stack calls it by. */
public final class a_2 {
    private a_2() {
    }

    public static String a(Date date, String pattern) {
        return DateFormatUtils.format(date, pattern);
    }
}
