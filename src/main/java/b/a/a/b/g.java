package b.a.a.b;

import org.apache.commons.lang3.StringUtils;

/**
 * commons-lang3's {@link StringUtils} under the name the wearable stack calls it by. One letter
 * stands for a different method in each parameter list, as each method's note says.
 */
public final class g {
    private g() {
    }

    /** overlay */
    public static String a(String str, String overlay, int start, int end) {
        return StringUtils.overlay(str, overlay, start, end);
    }

    /** strip: removes the given characters from both ends. */
    public static String a(String str, String stripChars) {
        return StringUtils.strip(str, stripChars);
    }

    /** equals */
    public static boolean a(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    /** trim */
    public static String a(String str) {
        return StringUtils.trim(str);
    }

    /** isBlank */
    public static boolean b(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    /** equalsIgnoreCase */
    public static boolean b(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equalsIgnoreCase(cs1, cs2);
    }

    /** isNotBlank */
    public static boolean c(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    /** stripEnd: removes the given characters from the end. */
    public static String c(String str, String stripChars) {
        return StringUtils.stripEnd(str, stripChars);
    }

    /** length; 0 for null. */
    public static int d(CharSequence cs) {
        return StringUtils.length(cs);
    }

    /** split on any of the separator characters. */
    public static String[] d(String str, String separatorChars) {
        return StringUtils.split(str, separatorChars);
    }

    /** isNumeric */
    public static boolean e(CharSequence cs) {
        return StringUtils.isNumeric(cs);
    }

    /** contains */
    public static boolean f(CharSequence seq, CharSequence searchSeq) {
        return StringUtils.contains(seq, searchSeq);
    }

    /** containsIgnoreCase */
    public static boolean g(CharSequence str, CharSequence searchStr) {
        return StringUtils.containsIgnoreCase(str, searchStr);
    }

    /** startsWith */
    public static boolean h(CharSequence str, CharSequence prefix) {
        return StringUtils.startsWith(str, prefix);
    }
}
