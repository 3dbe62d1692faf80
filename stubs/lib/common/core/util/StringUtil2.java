/*
 * Stand-in for lib.common.core's StringUtil2: the string calls the code makes, over
 * commons-lang3's StringUtils.
 */
package lib.common.core.util;

import org.apache.commons.lang3.StringUtils;

public final class StringUtil2 {
    private StringUtil2() {
    }

    /** 0 for null. */
    public static int length(CharSequence cs) {
        return StringUtils.length(cs);
    }

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    /** True when both are null or hold the same characters. */
    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }
}
