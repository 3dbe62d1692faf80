/*
 * Stand-in for AndroidUtilCode's RegexUtils.
 */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^[1]\\d{10}$");

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
