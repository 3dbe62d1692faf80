package b.a.a.b;

import org.apache.commons.lang3.ArrayUtils;

/** commons-lang3's {@link ArrayUtils} under the name the wearable stack calls it by. */
public final class b_2 {
    private b_2() {
    }

    /** Copies bytes from start (inclusive) to end (exclusive). */
    public static byte[] a(byte[] array, int start, int end) {
        return ArrayUtils.subarray(array, start, end);
    }

    /** Joins the arrays; a null array counts as empty. */
    public static byte[] a(byte[] array, byte... more) {
        return ArrayUtils.addAll(array, more);
    }

    /** indexOf: the first index of the value, or -1. */
    public static int a(byte[] array, byte valueToFind) {
        return ArrayUtils.indexOf(array, valueToFind);
    }

    /** Appends one char. */
    public static char[] a(char[] array, char element) {
        return ArrayUtils.add(array, element);
    }

    /** Copies elements from start (inclusive) to end (exclusive). */
    public static String[] a(String[] array, int start, int end) {
        return ArrayUtils.subarray(array, start, end);
    }

    public static byte[] a(byte[] array) {
        return ArrayUtils.clone(array);
    }

    /** Appends one byte. */
    public static byte[] b(byte[] array, byte element) {
        return ArrayUtils.add(array, element);
    }

    /** Reverses the array in place. */
    public static void b(byte[] array) {
        ArrayUtils.reverse(array);
    }

    public static boolean c(byte[] array) {
        return ArrayUtils.isEmpty(array);
    }

    public static boolean d(byte[] array) {
        return ArrayUtils.isNotEmpty(array);
    }
}
