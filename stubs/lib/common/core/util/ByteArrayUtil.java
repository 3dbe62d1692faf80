/*
 * Stand-in for lib.common.core's ByteArrayUtil: the byte-array calls the code makes, over
 * commons-lang3's ArrayUtils.
 */
package lib.common.core.util;

import org.apache.commons.lang3.ArrayUtils;

public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    public static byte[] copy(byte[] array) {
        return ArrayUtils.clone(array);
    }

    /** From start (inclusive) to end (exclusive). */
    public static byte[] subArray(byte[] array, int start, int end) {
        return ArrayUtils.subarray(array, start, end);
    }

    public static void reverse(byte[] array) {
        ArrayUtils.reverse(array);
    }

    /** The first index of the value, or -1. */
    public static int indexOf(byte[] array, byte value) {
        return ArrayUtils.indexOf(array, value);
    }
}
